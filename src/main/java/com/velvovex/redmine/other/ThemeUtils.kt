/*
 * Keeps the chosen theme as an int in the pref_app_theme preference and applies it: updateTheme
 * maps the value to a style and tints the status bar, and changeTheme saves a new value, applies
 * it, then relaunches the launch activity.
 */
package com.velvovex.redmine.other

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App

object ThemeUtils {
    const val THEME_LIGHT = 0
    const val THEME_DARK = 1

    @JvmStatic
    fun getCurrentTheme(): Int = App.preference.getInt("pref_app_theme")

    fun updateTheme(activity: Activity) {
        // Values other than 0 or 1 match no branch, so the activity keeps its current theme.
        when (App.preference.getInt("pref_app_theme")) {
            THEME_LIGHT -> activity.setTheme(R.style.AppTheme)
            THEME_DARK -> activity.setTheme(R.style.DarkTheme)
        }

        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val statusBarColor = Utils.getAttrColor(activity, R.attr.colorPrimaryDark)
        activity.window.statusBarColor = statusBarColor
    }

    fun changeTheme(activity: Activity, theme: Int) {
        App.preference.putInt("pref_app_theme", theme)
        updateTheme(activity)
        val intent = activity.baseContext.packageManager.getLaunchIntentForPackage(
            activity.baseContext.packageName
        )?.apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
