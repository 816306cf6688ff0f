/*
 * Context extensions for reading colors and dimensions, checking connectivity, opening web links
 * and showing toasts. The string-resource toast resolves its text and delegates to the
 * CharSequence overload.
 */
package com.velvovex.redmine.other.extensions

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.getColorCompat(@ColorRes resourceId: Int) = ContextCompat.getColor(this, resourceId)

fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = connectivityManager.activeNetworkInfo
    // A network that is still connecting counts as available; false when no network is active.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting
}

fun Context.openLink(link: String?) {
    if (!link.isNullOrEmpty()) {
        var urlExt = link
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            urlExt = "https://$link"
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlExt))
        // Starts the activity only when some app can handle the intent; otherwise the call does
        // nothing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }
}

fun Context.px(@DimenRes dimen: Int): Int {
    // Truncates the scaled dimension toward zero, e.g. 12.7 becomes 12.
    return resources.getDimension(dimen).toInt()
}

fun Context.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(this, message, duration).show()

fun Context.toast(@StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) =
        this.toast(getString(message), duration)
