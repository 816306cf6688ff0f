/*
 * Extension helpers that show toasts, snackbars and dialogs from an activity, make its status bar
 * transparent, and set a view's top margin. Each helper acts at once on its receiver and keeps no
 * state.
 */
package com.velvovex.redmine.other.extensions

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun Activity.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, duration).show()

fun Activity.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = Toast.makeText(this, message, duration).show()

/**
 * Anchors to android.R.id.content, the activity's content root, so no layout-specific view is
 * needed.
 */
fun Activity.snack(message: CharSequence) = Snackbar.make(findViewById(android.R.id.content), message, BaseTransientBottomBar.LENGTH_SHORT).show()

fun Activity.snack(message: Int) = Snackbar.make(findViewById(android.R.id.content), message, BaseTransientBottomBar.LENGTH_SHORT).show()

/**
 * The lambda gets a new builder and must return the builder to show; the shown dialog is returned.
 */
fun Activity.alertDialog(body: (AlertDialog.Builder) -> AlertDialog.Builder): AlertDialog = body(AlertDialog.Builder(this)).show()

fun Activity.makeStatusBarTransparent() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // From API 23 the light status bar flag gives dark icons; older versions only draw content
    // behind the bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
    // The colour applies because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS was added above.
    window.statusBarColor = Color.TRANSPARENT
}

fun View.setMarginTop(marginTop: Int) {
    // The cast throws if the view's layout params are not MarginLayoutParams.
    val menuLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    // Left, right and bottom margins are set to 0, not kept.
    menuLayoutParams.setMargins(0, marginTop, 0, 0)
    // Assigning layoutParams again requests a layout, so the new margin takes effect.
    this.layoutParams = menuLayoutParams
}
