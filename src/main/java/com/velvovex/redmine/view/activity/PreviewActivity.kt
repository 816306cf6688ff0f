/*
 * The launch screen. The presenter, started in setUI, may call openHomePage, openAccountsPage or
 * showForceUpdateApp; otherwise the user stays here and logs in. Links to the privacy policy and
 * terms show at once from saved preferences. The presenter can refresh them through showLinks,
 * which also saves them. Every path that leaves the screen finishes it.
 */
package com.velvovex.redmine.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityPreviewBinding
import com.velvovex.redmine.databinding.DialogAppUpdateBinding
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.presenter.PreviewPresenter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/** The launcher: sends a known user on, and shows a new one the welcome screen with the way to the login. */
class PreviewActivity : BaseActivity<ActivityPreviewBinding>(), PreviewPresenter.IPreview {

    private val presenter = PreviewPresenter(this)

    override val isHomeAsUpEnabled = false

    override fun createViewBinding(inflater: LayoutInflater) = ActivityPreviewBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        binding.btnLogin.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
        // Shows the links saved last time before the presenter answers. showLinks then writes the
        // same values back.
        showLinks(App.preference.getString("pref_privacy_policy"), App.preference.getString("pref_term_service"))
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun showLinks(policyLink: String?, termLink: String?) {
        App.preference.putString("pref_privacy_policy", policyLink)
        App.preference.putString("pref_term_service", termLink)
        binding.tvPrivacyPolicy.apply {
            // A null or empty link hides its text view, so its click handler is never reached.
            gone(policyLink.isNullOrEmpty())
            setOnClickListener { Utils.openUrlInBrowser(context, policyLink) }
        }
        binding.tvTerms.apply {
            gone(termLink.isNullOrEmpty())
            setOnClickListener { Utils.openUrlInBrowser(context, termLink) }
        }
    }

    override fun showForceUpdateApp() {
        val dialogBinding = DialogAppUpdateBinding.inflate(layoutInflater)
        val dialog = RoundedBottomSheetDialog(this, dialogBinding.root)
        dialogBinding.apply {
            appIcon.setImageResource(R.drawable.ic_launcher)
            title.setText(R.string.update_title)
            info.setText(R.string.update_info)
            btnUpdate.setText(R.string.update_button)
            btnUpdate.setOnClickListener {
                // The store page address is built from this app's own package name.
                Utils.openUrlInBrowser(this@PreviewActivity, "https://play.google.com/store/apps/details?id=$packageName")
            }
            btnClose.setOnClickListener { finish() }
        }
        // The dialog cannot be cancelled, and closing it finishes the activity, so the user cannot
        // get past the update prompt on this screen.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun openHomePage() {
        MainActivity.start(this, true)
        finish()
    }

    override fun openAccountsPage() {
        AccountsActivity.start(this)
        finish()
    }
}
