/*
 * Fragment helpers that route toasts, dialogs and keyboard control through the host activity.
 * Toasts and dialogs return null and show nothing when the fragment has no activity.
 */
package com.velvovex.redmine.other.extensions

import android.content.Context
import android.preference.PreferenceFragment
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

fun Fragment.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = activity?.toast(message, duration)
fun Fragment.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = activity?.toast(this.getString(message), duration)
fun PreferenceFragment.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = activity?.toast(this.getString(message), duration)

/**
 * The lambda configures the builder and must return it. The returned builder is shown, so the
 * result is the shown dialog or null.
 */
fun Fragment.alertDialog(body: (AlertDialog.Builder.() -> AlertDialog.Builder)) = activity?.run { (body(AlertDialog.Builder(this))).show() }

fun androidx.fragment.app.Fragment.showKeyboard() {
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun androidx.fragment.app.Fragment.hideKeyboard() {
    // Uses the activity's root content view for the window token, so no focused view is needed.
    val view = activity?.findViewById<View>(android.R.id.content)
    val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}
