/*
 * Shows the settings screen by placing a SettingsFragment into the container view; other screens
 * open it with the intent built by createIntent.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivitySettingsBinding
import com.velvovex.redmine.view.fragment.SettingsFragment

/** The app's settings: hosts [SettingsFragment]. */
class SettingsActivity : BaseActivity<ActivitySettingsBinding>() {

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivitySettingsBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.settings_title)
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the fragment that was already there, and replacing it again would discard the
        // restored one. commitNow runs the transaction at once instead of queuing it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SettingsFragment()).commitNow()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write SettingsActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }
}
