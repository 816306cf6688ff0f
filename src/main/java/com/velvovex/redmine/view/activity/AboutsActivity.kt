/*
 * Shows the app name and the installed version name on a screen with an up button; start opens it
 * from any context.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityAboutsBinding
import com.velvovex.redmine.other.Utils

/** The app's name and version. */
class AboutsActivity : BaseActivity<ActivityAboutsBinding>() {

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityAboutsBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.about_title)
        binding.tvAppName.setText(R.string.app_name)
        // The version name is formatted into the about_version string; a missing version name
        // appears as an empty string.
        binding.tvAppVersion.text = getString(R.string.about_version, Utils.getAppVersion(this))
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutsActivity::class.java))
        }
    }
}
