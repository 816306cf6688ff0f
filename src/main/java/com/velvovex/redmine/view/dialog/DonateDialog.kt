/*
 * Lets the user choose a whole-number donation between MIN_SUM and MAX_SUM, then buys the matching
 * store product through the billing processor. This dialog receives the purchase result and logs
 * the checkout, success and failure to analytics.
 */
package com.velvovex.redmine.view.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.anjlab.android.iab.v3.BillingProcessor
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElDialogDonateBinding
import com.velvovex.redmine.other.analytics.AnalitycsTracker

/** Asks for a donation of a chosen sum and hands it to the store; thanks the user once it is paid. */
class DonateDialog(private val activity: Activity) : BillingProcessor.IBillingHandler {

    private val binding = ElDialogDonateBinding.inflate(activity.layoutInflater)
    private val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
    /**
     * Registers this dialog as the handler for purchase results.
     */
    private val billing = BillingProcessor(activity, null, this)
    private var sum = MIN_SUM

    init {
        showSum()
        // The buttons clamp the sum: minus at 1 stays 1, and plus at 10 stays 10.
        binding.btnMinus.setOnClickListener { sum = maxOf(MIN_SUM, sum - 1); showSum() }
        binding.btnPlus.setOnClickListener { sum = minOf(MAX_SUM, sum + 1); showSum() }
        binding.btnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnDonate.setOnClickListener {
            AnalitycsTracker.trackCheckout(SCREEN, sum.toDouble(), CURRENCY)
            // The product id is PRODUCT followed by the sum, so a sum of 3 buys redmine.donate3.
            // The store needs one product for each sum from 1 to 10.
            billing.purchase(activity, PRODUCT + sum)
        }
    }

    fun show() = dialog.show()

    private fun showSum() {
        binding.tvDonateSum.text = activity.getString(R.string.donate_sum, sum)
    }

    override fun onProductPurchased(productId: String) {
        // Reports the sum shown now, not a value stored with the purchase.
        AnalitycsTracker.trackDonate(SCREEN, sum.toDouble(), CURRENCY, true)
        dialog.dismiss()
        // The thank-you dialog replaces this one.
        AlertDialog.Builder(activity).setView(R.layout.el_dialog_donate_thank).show()
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        // A failure is only logged. The dialog stays open, so the user can try again.
        AnalitycsTracker.trackDonate(SCREEN, sum.toDouble(), CURRENCY, false)
    }

    private companion object {
        const val SCREEN = "donate_dialog"
        const val CURRENCY = "USD"
        const val PRODUCT = "redmine.donate"
        const val MIN_SUM = 1
        const val MAX_SUM = 10
    }
}
