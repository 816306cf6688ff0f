/*
 * Pins a launcher shortcut for an intent and clears the app's dynamic shortcuts, both through the
 * androidx compat shortcut manager.
 */
package com.velvovex.redmine.other

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

object ShortcutUtil {

    /** Asks the launcher to pin a shortcut that starts [intent]. */
    fun createOnHomeScreen(context: Context?, id: String, label: String?, @DrawableRes icon: Int, intent: Intent) {
        // Returns silently when there is no context or the launcher cannot pin shortcuts.
        if (context == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return
        // A shortcut intent must carry an action, so one without an action gets ACTION_VIEW.
        if (intent.action == null) intent.action = Intent.ACTION_VIEW
        // A null or empty label falls back to the shortcut id.
        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(if (label.isNullOrEmpty()) id else label)
            .setIcon(IconCompat.createWithResource(context, icon))
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null)
    }

    fun removeAllShortcuts(context: Context) {
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }
}
