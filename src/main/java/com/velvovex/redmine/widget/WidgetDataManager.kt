/*
 * Drives one home-screen widget's RemoteViews from a WidgetPresenter. Construction immediately
 * asks the presenter to refresh, and the presenter's callbacks edit the shared remoteViews and
 * push them to AppWidgetManager. A loaded spent-time value flows through updateSpentTime into
 * refreshWidgetView, which binds the issue list adapter and account avatar, publishes the views,
 * then tells the list to reload. Loading callbacks swap the refresh button with the progress
 * indicator, and the unauthorized callback logs out and clears cached issues before rendering.
 */
package com.velvovex.redmine.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.presenter.WidgetPresenter
import com.velvovex.redmine.widget.utils.CircleTransform
import com.squareup.picasso.Picasso
import java.text.DecimalFormat

class WidgetDataManager(
    private val remoteViews: RemoteViews,
    private val context: Context,
    private val componentName: ComponentName,
    private val appWidgetId: Int
) : WidgetPresenter.IWidget {

    companion object {
        private const val TAG = "TodaySpentTime"
    }

    /**
     * Declared above the init block so the presenter exists when onRefresh runs, since Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    private val mPresenter: WidgetPresenter = WidgetPresenter(this)

    init {
        mPresenter.onRefresh()
    }

    override fun showLoading() {
        remoteViews.setViewVisibility(R.id.btn_widget_update, View.GONE)
        remoteViews.setViewVisibility(R.id.progress, View.VISIBLE)
    }

    /**
     * Restores the refresh button and publishes the views without rebinding the list or avatar. An
     * appWidgetId of -1 updates every instance of the provider through componentName instead of a
     * single widget.
     */
    override fun hideLoading() {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        remoteViews.setViewVisibility(R.id.btn_widget_update, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progress, View.GONE)
        if (appWidgetId == -1) {
            appWidgetManager.updateAppWidget(componentName, remoteViews)
        } else {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun showIssuesJson(json: String) {
    }

    override fun showTodaySpentTime(todaySpentTime: Double) {
        updateSpentTime(todaySpentTime)
    }

    override fun showEmptyList() {
    }

    override fun showError(message: String) {
    }

    override fun noInternetConnection() {
    }

    /**
     * Marks the user logged out and drops the cached issues JSON, so WidgetDataHelper then returns
     * an empty list. Passing 0.0 hides the today label and still refreshes the widget.
     */
    override fun errorUnauthorized() {
        App.preference.logined = (false)
        App.preference.widgetIssuesJson = (null)
        Utils.showToast(context, R.string.error_authentication)
        updateSpentTime(0.0)
    }

    override fun errorForbidden() {
    }

    override fun errorNotFound() {
    }

    override fun errorBadRequest() {
    }

    override fun errorInternalServer() {
    }

    private fun updateIssuesList() {
        val intentService = Intent(context, WidgetService::class.java)
        intentService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Intent extras are ignored by Intent.filterEquals, so encoding the whole intent, extras
        // included, into its data URI keeps each widget id's adapter intent distinct.
        intentService.data = Uri.parse(intentService.toUri(Intent.URI_INTENT_SCHEME))

        remoteViews.setRemoteAdapter(R.id.listViewWidget, intentService)
        updateAvatar()
    }

    private fun updateAvatar() {
        val account = Account.getCurrent()
        if (account != null) {
            remoteViews.setViewVisibility(R.id.user_name, View.VISIBLE)
            remoteViews.setTextViewText(R.id.user_name, account.name)
            if (account.avatarUrl != null) {
                remoteViews.setViewVisibility(R.id.avatar, View.VISIBLE)
                // Loads asynchronously and pushes the circular bitmap to this widget id once
                // ready, so the image can arrive after the views are published.
                Picasso.get().load(account.avatarUrl)
                    .noFade()
                    .transform(CircleTransform())
                    .into(remoteViews, R.id.avatar, intArrayOf(appWidgetId))
            } else {
                remoteViews.setViewVisibility(R.id.avatar, View.GONE)
            }
        } else {
            remoteViews.setViewVisibility(R.id.user_name, View.GONE)
            remoteViews.setViewVisibility(R.id.avatar, View.GONE)
        }
    }

    private fun updateSpentTime(todaySpentTime: Double) {
        Log.i(TAG, "Spent time today = $todaySpentTime")
        // Exactly zero hides the label. Any other value is shown with two decimals between the
        // today and hour strings, e.g. 1.5 becomes "1.50" and 0.333 becomes "0.33".
        if (todaySpentTime == 0.0) {
            remoteViews.setViewVisibility(R.id.today, View.GONE)
        } else {
            val decimalFormat = DecimalFormat("#0.00")
            remoteViews.setViewVisibility(R.id.today, View.VISIBLE)
            val time = context.getString(R.string.profile_today) + ": " + decimalFormat.format(todaySpentTime) + " " + context.getString(R.string.profile_hour)
            remoteViews.setTextViewText(R.id.today, time)
        }
        refreshWidgetView()
    }

    private fun refreshWidgetView() {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        updateIssuesList()
        remoteViews.setViewVisibility(R.id.btn_widget_update, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.progress, View.GONE)
        if (appWidgetId == -1) {
            appWidgetManager.updateAppWidget(componentName, remoteViews)
        } else {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
        // Notify the list about changed data after a short delay
        Handler().postDelayed({
            // Runs on the Looper of the thread that called refreshWidgetView, 250 ms after the
            // views above were published, and asks the bound collection to reload its data.
            appWidgetManager.notifyAppWidgetViewDataChanged(
                appWidgetId,
                R.id.listViewWidget
            )
        }, 250)
    }
}
