/*
 * Checks a real Redmine round trip for the issues widget. It logs in and creates an issue in
 * project 1, assigned to the stored user id. It then places a WidgetIssues widget through
 * Robolectric's shadow AppWidgetManager and configures it in WidgetConfigureActivity for project
 * "1". Finally it asserts the saved WidgetConfiguration and reads the rows that WidgetService's
 * factory builds. App.preference.widgetIssuesJson is the shared signal: each widget load writes
 * it, and the test clears it between loads.
 */
package com.velvovex.redmine

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.FrameLayout
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.WidgetConfiguration
import com.velvovex.redmine.view.activity.SelectProjectActivity
import com.velvovex.redmine.widget.WidgetIssues
import com.velvovex.redmine.widget.WidgetService
import com.velvovex.redmine.widget.config.WidgetConfigureActivity
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {

    @Test
    fun widgetConfiguredForAProjectListsThatProjectsIssues() {
        LocalRedmine.login(LocalRedmine.devKey)
        // an issue of mine in `demo`, new enough to be on the widget's first page
        val subject = "Widget ${System.currentTimeMillis()}"
        // The trailing Observable.just(Unit) turns the create's completion into a single value, so
        // awaitValue blocks until the issue exists.
        LocalRedmine.api().getIssueCreate(mapOf("issue[project_id]" to "1", "issue[subject]" to subject,
            "issue[assigned_to_id]" to App.preference.userId.toString())).andThen(Observable.just(Unit)).awaitValue()
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(WidgetIssues::class.java, R.layout.widget_layout_issues_light)
        waitUntil { App.preference.widgetIssuesJson != null }
        // Placing the widget already triggered one load, so the JSON is cleared. The later wait
        // can then pass only after the load that follows saving the configuration.
        App.preference.widgetIssuesJson = null

        // the host opens the configuration when the widget is placed
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, WidgetConfigureActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        val activity = Robolectric.buildActivity(WidgetConfigureActivity::class.java, configure).setup().get()
        activity.findViewById<android.view.View>(R.id.rb_project_tasks).performClick()
        activity.findViewById<android.view.View>(R.id.input_project).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectProjectActivity::class.java.name, picker.intent.component?.className)
        // Plays the picker's reply by hand, passing the project id "1" and the name "Demo" through
        // the extras the activity reads.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putExtra("bundle_project_id", "1").putExtra("bundle_project_name", "Demo"))
        // The refresh button saves the configuration, which the next asserts check.
        activity.findViewById<android.view.View>(R.id.btn_refresh).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        val config = WidgetConfiguration.getConfig()
        assertEquals(WidgetConfiguration.TYPE_PROJECT_TASKS, config.type)
        assertEquals("1", config.projectId)

        // saving updated the widget, which loads the project's issues for its list
        waitUntil { App.preference.widgetIssuesJson != null }
        val factory = Robolectric.buildService(WidgetService::class.java).create().get()
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        // Must run before count, since the factory fills its rows here.
        factory.onDataSetChanged()
        // Inflates each row's RemoteViews into a throwaway FrameLayout and collects its texts, so
        // subject and project name are checked as displayed.
        val rows = (0 until factory.count).flatMap { texts(factory.getViewAt(it).apply(app, FrameLayout(app))) }
        assertTrue(rows.toString(), subject in rows && "Demo" in rows)
    }
}
