/*
 * A full-screen translucent progress overlay that the user cannot cancel, with a background colour
 * chosen by the current theme.
 */
package com.velvovex.redmine.view.custom

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.other.ThemeUtils

class LoaderViewDialog(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        val wmlp = window?.attributes
        wmlp?.gravity = Gravity.CENTER
        // Centers the window; the attributes are reassigned so the change applies.
        window?.attributes = wmlp
        setTitle(null)
        setCancelable(false)
        setOnCancelListener(null)
        val view = inflater.inflate(R.layout.el_dialog_progress, null)
        // The default background; in the dark theme the next call replaces it.
        window?.setBackgroundDrawableResource(R.color.progress_background)
        if (ThemeUtils.getCurrentTheme() == ThemeUtils.THEME_DARK) {
            window?.setBackgroundDrawableResource(R.color.dark_theme_progress_background)
        }
        // Adds the progress view so it fills the window.
        addContentView(view, lp)
    }
}
