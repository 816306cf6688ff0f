// Stands in for Google Play in-app billing, in the shape of the BillingProcessor of the
// android-inapp-billing-v3 library (com.anjlab.android.iab.v3). There is no Play Store here, so a purchase
// is never paid: it ends in a billing error. Only a test may set `paid` to make purchases succeed.
// A small replacement written for this project from its caller (view/dialog/DonateDialog.kt).
package com.anjlab.android.iab.v3

import android.app.Activity
import android.content.Context
import androidx.annotation.VisibleForTesting

class BillingProcessor(context: Context, licenseKey: String?, private val handler: IBillingHandler) {

    interface IBillingHandler {
        fun onProductPurchased(productId: String)
        fun onBillingError(errorCode: Int, error: Throwable?)
    }

    /** Starts the purchase of [productId]; the handler hears the outcome. */
    fun purchase(activity: Activity, productId: String): Boolean {
        if (paid) handler.onProductPurchased(productId)
        else handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null)
        return true
    }

    companion object {
        const val BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3

        @VisibleForTesting
        @JvmStatic
        var paid = false
    }
}
