/*
 * Collects static helpers used across the app: snackbars and toasts, opening links, refreshing the
 * home-screen widget, hashing and ids, duration and month-range formatting, theme, locale and
 * version lookups, vibration, orientation locking and grid sizing. Each method works only on its
 * arguments and the system services they reach, so calls need no particular order, and @JvmStatic
 * lets Java callers write Utils.method() directly.
 */
package com.velvovex.redmine.other

import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.snackbar.Snackbar
import com.velvovex.redmine.other.extensions.md5
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object Utils {

    /**
     * Length of the single vibration pulse in onVibrate, in milliseconds.
     */
    private const val VIBRATE_MILLIS = 100L

    // The home-screen widget provider, named here so that Utils does not depend on the widget screens
    private const val WIDGET_PROVIDER = "com.velvovex.redmine.widget.WidgetIssues"
    /**
     * Alpha 0x33 is 51 of 255, about 20 % opacity, which keeps the badge colour faint.
     */
    private const val BADGE_BACKGROUND_ALPHA = 0x33
    /**
     * Target width of one grid column in dp, used by calculateNoOfColumns.
     */
    private const val COLUMN_WIDTH_DP = 180

    @JvmStatic
    fun showMessageSnackbar(activity: Activity, @StringRes message: Int) {
        showMessageSnackbar(activity, activity.getString(message))
    }

    @JvmStatic
    fun showMessageSnackbar(activity: Activity, message: String?) {
        // The snackbar is attached to the activity's content view; a null message shows as empty
        // text.
        Snackbar.make(activity.findViewById(android.R.id.content), message ?: "", Snackbar.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message ?: "", Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun openUrlInBrowser(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets a context that is not an activity start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Starts only when some app can handle the URL, so an unhandled scheme does not throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /** Asks every home-screen widget of the app to reload its data. */
    @JvmStatic
    fun updateWidget(context: Context) {
        val provider = ComponentName(context.packageName, WIDGET_PROVIDER)
        // A missing widget manager yields an empty id array, so the broadcast still goes out, just
        // with no ids.
        val ids = AppWidgetManager.getInstance(context)?.getAppWidgetIds(provider) ?: intArrayOf()
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        intent.component = provider
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }

    @JvmStatic
    fun md5(value: String): String = value.md5()

    @JvmStatic
    fun getUUID(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun getTimeStamp(): Long = System.currentTimeMillis()

    /** Formats a duration as HH:MM:SS with the digits of the app's current locale. */
    @JvmStatic
    fun timeFormatted(context: Context, millis: Long): String {
        // E.g. 3,723,000 ms gives 3 s, 2 min and 1 h, printed as 01:02:03; hours wrap at 24, so 25
        // h prints as 01.
        val seconds = millis / 1000 % 60
        val minutes = millis / (1000 * 60) % 60
        val hours = millis / (1000 * 60 * 60) % 24
        return String.format(getCurrentLocale(context), "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /** Formats a duration as HH:mm:ss. */
    @JvmStatic
    fun millsToDateFormat(millis: Long): String {
        val format = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
        // UTC keeps the local offset out, so the millis read as a plain duration; like
        // timeFormatted, it wraps after 24 hours.
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(millis)
    }

    @JvmStatic
    fun getUrlAvatarFromGravatar(email: String?): String {
        // The email is trimmed and lower-cased before hashing, so differences in case or
        // surrounding spaces give the same avatar URL.
        val hash = md5(email?.trim()?.lowercase(Locale.ENGLISH) ?: "")
        return "https://www.gravatar.com/avatar/$hash"
    }

    /** The current month: [0] = today (to), [1] = first day of the month (from), as yyyy-MM-dd. */
    @JvmStatic
    fun getDatePeriodCurrentMoth(): Array<String> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        val to = format.format(calendar.time)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val from = format.format(calendar.time)
        return arrayOf(to, from)
    }

    /** The previous month: [0] = its last day (to), [1] = its first day (from), as yyyy-MM-dd. */
    @JvmStatic
    fun getDatePeriodPreviewMoth(): Array<String> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        // Moving to day 1 before going back a month keeps from on the 1st; the last day is then
        // taken from the actual length of that month, 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.add(Calendar.MONTH, -1)
        val from = format.format(calendar.time)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        val to = format.format(calendar.time)
        return arrayOf(to, from)
    }

    @JvmStatic
    fun getCurrentLocale(context: Context): Locale {
        val locales = context.resources.configuration.locales
        // An empty locale list falls back to the JVM default locale.
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    @JvmStatic
    fun getAttrColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        // With resolveRefs true, a chain of references is followed to its final value; if the
        // theme lacks the attribute, data stays 0.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /**
     * A null versionName comes back as an empty string.
     */
    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * The long version code is narrowed to Int, which keeps only its low 32 bits.
     */
    @JvmStatic
    fun getAppBuild(context: Context): Int =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()

    @JvmStatic
    @Suppress("DEPRECATION")
    fun onVibrate(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // From API 26 the pulse goes through a one-shot VibrationEffect at the default amplitude;
        // older versions use the deprecated millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        else
            vibrator.vibrate(VIBRATE_MILLIS)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name against every running service the manager reports.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    @JvmStatic
    fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${context.packageName}")
        context.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun disableChangeOrientation(activity: Activity, disable: Boolean) {
        // LOCKED holds the current orientation; UNSPECIFIED hands the choice back to the system.
        activity.requestedOrientation = if (disable) {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun calculateNoOfColumns(context: Context): Int {
        val metrics = context.resources.displayMetrics
        val widthDp = metrics.widthPixels / metrics.density
        // E.g. 1080 px at density 2.625 is about 411 dp, and 411 / 180 = 2.28, so 2 columns; the
        // result is never below 1.
        return maxOf(1, (widthDp / COLUMN_WIDTH_DP).toInt())
    }

    /** A light, translucent version of [color] for the background of a badge. */
    @JvmStatic
    fun getBadgeBackground(color: Int): Int = ColorUtils.setAlphaComponent(color, BADGE_BACKGROUND_ALPHA)
}
