/*
 * Draws and refreshes a home-screen widget that lists issues and turns taps on the widget into
 * actions. `onUpdate` and update broadcasts both lead to `updateAll`. `updateAll` builds a themed
 * layout, hands it to `WidgetDataManager`, wires the settings, logo, refresh and list-item taps,
 * and then pushes the layout to `AppWidgetManager`. A list-item tap comes back as an
 * `ACTION_CLICK_LIST` broadcast carrying the issue id that `WidgetListAdapter` put in its fill-in
 * intent. `onReceive` routes that broadcast to `openIssue`.
 */
package com.velvovex.redmine.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import com.velvovex.redmine.R
import com.velvovex.redmine.app.Config
import com.velvovex.redmine.other.ThemeUtils
import com.velvovex.redmine.view.activity.IssueDetailActivity
import com.velvovex.redmine.view.activity.PreviewActivity
import com.velvovex.redmine.widget.config.WidgetConfigureActivity

class WidgetIssues : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.i(LOG, "onUpdate")
        // Each instance the system asks about is rebuilt on its own, so each gets intents tagged
        // with its own id.
        for (appWidgetId in appWidgetIds)
            updateAll(context, appWidgetId)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Log.i(LOG, "onDeleted")
    }

    override fun onEnabled(context: Context) {
        Log.i(LOG, "onEnabled")
    }

    override fun onDisabled(context: Context) {
        Log.i(LOG, "onDisabled")
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Log.i(LOG, "onReceive")
        // Lists every placed instance of this provider so that broadcasts arriving with none on
        // screen are ignored.
        val allWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context, WidgetIssues::class.java))
        if (allWidgetIds.isEmpty()) return
        if (intent.action != null) {
            Log.i(LOG, "Action = " + intent.action)
            when (intent.action) {
                // Passing -1 makes `updateAll` push the layout to every instance through the
                // provider's `ComponentName` rather than to one id.
                AppWidgetManager.ACTION_APPWIDGET_UPDATE -> updateAll(context, -1)
                ACTION_CLICK_LIST -> {
                    // The id is read under the key that `WidgetListAdapter` writes into each row's
                    // fill-in intent; -1 means the key was absent.
                    val issueId = intent.getIntExtra("bundle_issue_id", -1)
                    openIssue(context, issueId)
                }
            }
        }
    }

    /**
     * An id of -1 means every instance of this provider gets the layout; any other value targets
     * only that instance.
     */
    private fun updateAll(context: Context, appWidgetId: Int) {
        Log.d(LOG, "Update all")
        val layout: RemoteViews
        // Any theme other than dark, including unknown values, falls back to the light layout.
        when (ThemeUtils.getCurrentTheme()) {
            ThemeUtils.THEME_LIGHT -> layout = RemoteViews(context.packageName, R.layout.widget_layout_issues_light)
            ThemeUtils.THEME_DARK -> layout = RemoteViews(context.packageName, R.layout.widget_layout_issues_dark)
            else -> layout = RemoteViews(context.packageName, R.layout.widget_layout_issues_light)
        }
        val widget = ComponentName(context, WidgetIssues::class.java)
        // Constructed only for its effect on the layout; the instance is not kept.
        WidgetDataManager(layout, context, widget, appWidgetId)

        // From Android 12 a `PendingIntent` must declare its mutability, so `FLAG_IMMUTABLE` is
        // used there and `FLAG_UPDATE_CURRENT` on older versions.
        val flags: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Click PendingIntent
        val configureIntent = Intent(context, WidgetConfigureActivity::class.java)
        configureIntent.action = ACTION_CLICK_SETTINGS
        val configurePendingIntent = PendingIntent.getActivity(context, 0,configureIntent, flags)
        layout.setOnClickPendingIntent(R.id.btn_widget_setting, configurePendingIntent)

        val logoIntent = Intent(context, PreviewActivity::class.java)
        logoIntent.action = ACTION_CLICK_LOGO
        val logoPendingIntent = PendingIntent.getActivity(context, 0, logoIntent, flags)
        layout.setOnClickPendingIntent(R.id.logo, logoPendingIntent)

        // The refresh button broadcasts back to this provider, carrying only this widget's id.
        val updateIntent = Intent(context, WidgetIssues::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        val updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, flags)
        layout.setOnClickPendingIntent(R.id.btn_widget_update, updatePendingIntent)

        // Pending Intent for open the issue activity
        // calls each items in widget listview
        setClickListPendingIntent(context, appWidgetId, layout)

        // Инструктирует диспетчер обновить виджет
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This check must match the -1 that `onReceive` passes for a broadcast refresh.
        if (appWidgetId == -1) {
            appWidgetManager.updateAppWidget(widget, layout)
        } else {
            appWidgetManager.updateAppWidget(appWidgetId, layout)
        }
    }

    /**
     * Sets one broadcast template for the whole list; each row later fills in its own issue id,
     * and the merged intent reaches `onReceive` as `ACTION_CLICK_LIST`.
     */
    private fun setClickListPendingIntent(context: Context, appWidgetId: Int, remoteViews: RemoteViews) {
        val clickIntent = Intent(context, WidgetIssues::class.java)
        clickIntent.action = ACTION_CLICK_LIST
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Extras do not count when pending intents are compared, so the intent's own URI, which
        // includes the widget id, is set as data to keep one widget's template separate from
        // another's.
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))

        val clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, Config.INTENT_FLAGS)
        remoteViews.setPendingIntentTemplate(R.id.listViewWidget, clickPendingIntent)
    }

    private fun openIssue(context: Context, issueId: Int) {
        if (issueId != -1) {
            val issueIntent = IssueDetailActivity.createIntent(context, issueId.toString())
            // `NEW_TASK` is required because the activity is started from a broadcast receiver
            // context, not from an activity.
            issueIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(issueIntent)
        }
    }

    companion object {

        const val LOG = "WidgetIssues"
        private const val ACTION_CLICK_LIST = "com.velvovex.redmine.widget.action.CLICK_LIST"
        private const val ACTION_CLICK_LOGO = "com.velvovex.redmine.widget.action.CLICK_LOGO"
        private const val ACTION_CLICK_SETTINGS = "com.velvovex.redmine.widget.action.CLICK_SETTINGS"
    }
}
