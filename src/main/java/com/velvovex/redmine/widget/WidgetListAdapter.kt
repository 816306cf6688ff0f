/*
 * Supplies the rows of the widget's issue list as `RemoteViews`. The widget host calls
 * `onDataSetChanged` to copy the current issues from `WidgetDataHelper` and the priority colours
 * from `Priority`. It then calls `getCount` and `getViewAt` for each position. Each row shows an
 * issue's subject, project, priority and progress, and it carries a fill-in intent with the issue
 * id that `WidgetIssues` uses to open that issue.
 */
package com.velvovex.redmine.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.ThemeUtils
import com.velvovex.redmine.other.Utils

class WidgetListAdapter (private val context: Context, intent: Intent, colors: Map<Int, Int>)
    : RemoteViewsService.RemoteViewsFactory {

    /**
     * Empty until the first `onDataSetChanged`, so `getCount` reports 0 before then.
     */
    private var mIssues: List<Issue> = ArrayList()
    private val mAppWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * Maps a priority id to a colour; the colours passed to the constructor are replaced on every
     * `onDataSetChanged`.
     */
    private var mColorsPriority: Map<Int, Int>

    init {
        mColorsPriority = colors
    }

    override fun onCreate() {
        Log.i(LOG, "onCreate")
    }

    override fun onDataSetChanged() {
        Log.i(LOG, "onDataSetChanged")
        mColorsPriority = Priority.priorityColors
        mIssues = WidgetDataHelper.issueList
        Log.i(LOG, "Issues size = " + mIssues.size)
    }

    override fun onDestroy() {

    }

    override fun getCount(): Int {
        return mIssues.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        Log.i(LOG, "getViewAt")
        var row: RemoteViews =
            RemoteViews(context.packageName, R.layout.widget_item_list_issue_light)
        // Below or at Lollipop, and for any theme other than light or dark, the light row layout
        // built above is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            when (ThemeUtils.getCurrentTheme()) {
                ThemeUtils.THEME_LIGHT ->
                    row = RemoteViews(context.packageName,
                            R.layout.widget_item_list_issue_light)
                ThemeUtils.THEME_DARK ->
                    row = RemoteViews(context.packageName,
                            R.layout.widget_item_list_issue_dark)
            }
        }
        val issue: Issue = mIssues[position]

        row.setTextViewText(R.id.issues, issue.subject)
        row.setTextViewText(R.id.project, issue.project?.name)
        row.setTextViewText(R.id.priority, issue.priority?.name)
        // For example, a `doneRatio` of 40 is shown as "40%".
        row.setTextViewText(R.id.done, issue.doneRatio.toString() + "%")

        // An issue with no priority, no priority id, or an id missing from the map gets no
        // coloured badge.
        val priorityColor = issue.priority?.idPriority?.let { mColorsPriority.get(it) }
        if (priorityColor != null) {
            row.setInt(R.id.priority, "setBackgroundColor", Utils.getBadgeBackground(priorityColor))
            row.setTextColor(R.id.priority, priorityColor)
            // Padding values here are in pixels, not dp.
            row.setViewPadding(R.id.priority, 20, 0, 20, 0)
        }

        // Fills in the onClickPendingIntent template using the specific remote view position
        val extras = Intent()
        // This key must match the one `WidgetIssues.onReceive` reads; the extras are merged into
        // the list's pending-intent template.
        extras.putExtra("bundle_issue_id", issue.id)
        row.setOnClickFillInIntent(R.id.list_item, extras)
        return row
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null lets the host show its default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    /**
     * The row position serves as its id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    companion object {
        const val LOG = "WidgetListAdapter"
    }
}
