/*
 * Exercises timers, time entries, the daily report, CSV and PDF exports, the profile chart and
 * statistics against the local Redmine, logged in as admin before each test. Server data is made
 * and read back through the app's own API layer, while screens are driven with Robolectric. Bound
 * services get a real binder from bindService(), pickers are answered with receiveResult, and
 * idle() or waitUntil advance the main looper so timers tick and answers arrive. The time entry
 * commented "seed" is the fixture several tests read; entries made here carry a nanoTime tag so
 * each test finds its own rows. FileDownloader's binding is undone after each test because it
 * lives in static state.
 */
package com.velvovex.redmine

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.domain.db.TaskTimerDB
import com.velvovex.redmine.other.extensions.spentHours
import com.velvovex.redmine.view.activity.ExportStatsToFileActivity
import com.velvovex.redmine.view.activity.MainActivity
import com.velvovex.redmine.view.activity.SelectIssueActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity
import com.velvovex.redmine.view.activity.StatisticsActivity
import com.velvovex.redmine.view.activity.TimeEntriesActivity
import com.velvovex.redmine.view.activity.TimerDetailActivity
import com.velvovex.redmine.view.activity.report.ReportConfigActivity
import com.velvovex.redmine.view.adapter.TimeReportActionsAdapter
import com.velvovex.redmine.view.adapter.TimerAdapter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimeTest {
    /**
     * Getters: each use fetches the current application or builds a new ModelImpl.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = LocalRedmine.api()

    @Before
    fun login() = LocalRedmine.login()

    /** FileDownloader is static: its connection to this test's service must not reach the next test. */
    @After
    fun stopFileDownloader() = FileDownloader.getImpl().unBindService()

    @Test
    fun timerRowStartsStopsAndIsSwipedAway() {
        bindService(TimerService::class.java)
        // Adds a local timer for issue 1 of Demo before the screen loads, so the timer list has a
        // row at position 0.
        val timerId = TaskTimerDB.addNewTask("1", "First issue", "1", "Demo").idTask
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the screen's startup work posted within 300 ms of looper time.
        idle(300)
        val timers = main.get().supportFragmentManager.findFragmentByTag("fragment_timer")!!.requireView()
        timers.findViewById<View>(R.id.action_add).performClick()
        assertEquals(TimerDetailActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)

        val list = timers.findViewById<RecyclerView>(R.id.recycler_view)
        // Starts the timer; idle(2000) then moves the paused looper clock two seconds, so the
        // chronometer reads 00:00:02.
        row(list, 0).findViewById<View>(R.id.btn_timer).performClick()
        idle(2000)
        val chronometer = main.get().findViewById<TextView>(R.id.chronometer)
        assertEquals(View.VISIBLE, chronometer.visibility)
        assertEquals("00:00:02", chronometer.text.toString())
        // While the timer runs, its row's button reads Stop.
        assertTrue("Stop" in texts(row(list, 0)))
        chronometer.performClick()
        // Tapping the chronometer opens the running timer's detail and passes its id.
        assertEquals(timerId, shadowOf(main.get()).nextStartedActivity.getStringExtra("bundle_timer_id"))

        // Stopping stores the elapsed time, at least the 2000 ms the looper moved.
        row(list, 0).findViewById<View>(R.id.btn_timer).performClick()
        assertTrue(TaskTimerDB.getTask(timerId).timeCurrent >= 2000L)
        assertTrue("00:00:02" in texts(row(list, 0)))

        val holder = list.findViewHolderForAdapterPosition(0)!!
        (list.adapter as TimerAdapter).draggableModule.itemTouchHelperCallback.run {
            // Calls the touch helper's callback as a left swipe would, selecting the row and then
            // swiping it; the timer must then be gone from the database.
            onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_SWIPE)
            onSwiped(holder, ItemTouchHelper.LEFT)
        }
        assertNull(TaskTimerDB.getTask(timerId))
        main.pause().stop().destroy()
    }

    @Test
    fun timerRunOnTheSeededIssueIsEditedAndLogged() {
        // Kept so that its foreground notification can be inspected.
        val service = bindService(TimerService::class.java)
        // Reads issue 1 so the picker answers below carry its real project id, name and subject.
        val issue = api.getIssueDetail("1").awaitValue().issue!!
        val screen = Robolectric.buildActivity(TimerDetailActivity::class.java,
            Intent(app, TimerDetailActivity::class.java)).setup()
        val activity = screen.get()
        idle()
        activity.findViewById<View>(R.id.tv_project).performClick()
        // The project row must open the project picker; answer() checks this and returns the
        // project as the picker would.
        answer(activity, SelectProjectActivity::class.java, Intent().putExtra("bundle_project_id", "${issue.project!!.id}")
            .putExtra("bundle_project_name", issue.project!!.name))
        activity.findViewById<View>(R.id.tv_issue).performClick()
        val issues = answer(activity, SelectIssueActivity::class.java, Intent().putExtra("bundle_issue_id", "1")
            .putExtra("bundle_issue_subject", issue.subject))
        // The issue picker's intent must carry the project chosen just before.
        assertEquals("${issue.project!!.id}", issues.getStringExtra("bundle_project_id"))

        val timer = activity.findViewById<TextView>(R.id.tv_timer)
        activity.findViewById<View>(R.id.btn_timer).performClick()
        idle(2000)
        assertEquals("00:00:02", timer.text.toString())
        // While the timer runs, the service's foreground notification is titled with the issue
        // subject.
        assertEquals(issue.subject, shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        activity.findViewById<View>(R.id.btn_timer).performClick()
        // Stopping the timer also takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped)

        timer.performClick()
        val edit = ShadowDialog.getLatestDialog()
        edit.findViewById<EditText>(R.id.edt_minute).setText("30")
        edit.findViewById<EditText>(R.id.edt_second).setText("75")
        // The seconds field caps what is typed: 75 shows as 59.
        assertEquals("59", edit.findViewById<EditText>(R.id.edt_second).text.toString())
        edit.findViewById<View>(R.id.tv_edit_timer_confirm).performClick()
        // The confirmed edit sets the timer to 30 minutes and 59 seconds.
        assertEquals("00:30:59", timer.text.toString())

        activity.findViewById<View>(R.id.btn_spent_time).performClick()
        val dialog = spentTimeDialog()
        // The spent-time dialog fills hours and minutes from the timer and drops the seconds:
        // 00:30:59 becomes 00:30.
        assertEquals("00:30", dialog.findViewById<EditText>(R.id.input_spent_hour_mask).text.toString())
        // nanoTime makes the comment unique, so this entry is found among entries from earlier
        // runs.
        val comment = "timer ${System.nanoTime()}"
        dialog.findViewById<EditText>(R.id.input_comment).setText(comment)
        dialog.findViewById<View>(R.id.tv_add_time_add).performClick()
        waitUntil { shadowOf(dialog).hasBeenDismissed() }
        val logged = api.getTimeReport(mapOf("issue_id" to "1", "limit" to "100")).awaitValue().timeEntries
        // 30 minutes are logged as 0.5 hours.
        assertEquals(0.5, logged.single { it.comments == comment }.hours!!, 0.001)
        screen.pause().stop().destroy()
    }

    @Test
    fun myTimeEntryIsEditedAndDeletedOnScreen() {
        val comment = "edit me ${System.nanoTime()}"
        // The first activity type the server lists is used for the new entry.
        val activityId = api.timeEntryActivity().awaitValue().timeEntryActivities!!.first().idActivity
        // The create call completes without a value, so toSingleDefault(true) gives awaitValue() a
        // value to wait for.
        api.getTimeCreate(mapOf("time_entry[project_id]" to "${seedEntry().project!!.id}", "time_entry[hours]" to "1",
            "time_entry[comments]" to comment, "time_entry[activity_id]" to "$activityId"))
            .toSingleDefault(true).toObservable().awaitValue()
        // Reads my Demo entries from the server, keeping only those with this test's comment.
        fun onServer() = api.getTimeReport(mapOf("user_id" to "me", "project_id" to "demo", "limit" to "100"))
            .awaitValue().timeEntries.filter { it.comments == comment }

        val screen = Robolectric.buildActivity(TimeEntriesActivity::class.java,
            TimeEntriesActivity.createIntent(app, "me", null, true)).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as TimeReportActionsAdapter
        // The adapter mixes day headers and entries; only entries have timeEntry set, so -1 means
        // not listed yet.
        fun position() = adapter.data.indexOfFirst { it.timeEntry?.comments == comment }
        waitUntil { position() >= 0 }
        // the day's header shows the day's total
        val day = adapter.data[position()].timeEntry!!.spentOn
        // Sums every listed entry of that day, not only this test's, because the header shows the
        // day's total.
        val total = adapter.data.mapNotNull { it.timeEntry }.filter { it.spentOn == day }.sumOf { it.hours!! }
        assertTrue(total.spentHours() in texts(row(list, adapter.data.indexOfFirst { it.header == day })))

        // A long press opens the edit dialog; the helper types the hours, taps add and returns the
        // dialog.
        fun edit(hours: String) = row(list, position()).performLongClick().let { spentTimeDialog() }.apply {
            findViewById<EditText>(R.id.input_spent_hour).setText(hours)
            findViewById<View>(R.id.tv_add_time_add).performClick()
        }
        edit("abc")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // Non-numeric hours must be refused with a toast that mentions Hours.
        assertTrue(ShadowToast.getTextOfLatestToast(), "Hours" in ShadowToast.getTextOfLatestToast())
        val dialog = edit("2.25")
        waitUntil { shadowOf(dialog).hasBeenDismissed() }
        // Dismissal marks the edit as accepted; the server copy must now hold 2.25 hours.
        assertEquals(2.25, onServer().single().hours!!, 0.001)

        // Waits for the list to show the edited hours before using the row, since the reload may
        // move positions.
        waitUntil { position() >= 0 && adapter.data[position()].timeEntry!!.hours == 2.25 }
        row(list, position()).findViewById<View>(R.id.btn_action_delete).performClick()
        // The delete is checked on the server: the entry must disappear there.
        waitUntil { onServer().isEmpty() }
    }

    @Test
    fun dailyReportAndExportsHoldTheSeededEntry() {
        // FileDownloader keeps its service connection in static state: its two screens are tried in one test
        startFileDownloader()
        // Grants the storage permission the export may ask for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val seed = seedEntry()
        val report = Robolectric.buildActivity(ReportConfigActivity::class.java,
            fromTimeEntriesMenu(R.id.action_daily_report)).setup().get()
        report.findViewById<View>(R.id.input_date).performClick()
        idle()
        // The date picker is a dialog fragment, so it is found among the screen's fragments.
        val picker = report.supportFragmentManager.fragments.single { it is DatePickerDialog } as DatePickerDialog
        // spentOn is year-month-day; DatePickerDialog counts months from 0, hence month - 1.
        val (year, month, day) = seed.spentOn!!.split("-").map { it.toInt() }
        report.onDateSet(picker, year, month - 1, day)
        report.findViewById<View>(R.id.btn_export).performClick()
        val preview = report.findViewById<TextView>(R.id.report_preview)
        // The preview must list the seeded entry as its comment with 1.50 hours.
        waitUntil { idle(20); "seed (1.50)" in preview.text } // FileDownloader posts its answers with a delay

        val export = Robolectric.buildActivity(ExportStatsToFileActivity::class.java,
            fromTimeEntriesMenu(R.id.action_export_to_file)).setup().get()
        export.findViewById<View>(R.id.input_project).performClick()
        answer(export, SelectProjectActivity::class.java, Intent().putExtra("bundle_project_name", "Demo")
            .putExtra("bundle_project_identifier", "demo"))
        export.findViewById<View>(R.id.input_date).performClick()
        val periods = ShadowDialog.getLatestDialog() as AlertDialog
        periods.listView.performItemClick(null, 7, 7L) // all time

        // Each export ends by showing a new AlertDialog; the wait compares with the dialog that
        // was latest before the tap, so an older one cannot end it.
        fun exported(type: Int, extension: String): File {
            export.findViewById<RadioButton>(type).performClick()
            val before = ShadowDialog.getLatestDialog()
            export.findViewById<View>(R.id.btn_export).performClick()
            waitUntil { idle(20); ShadowDialog.getLatestDialog().let { it !== before && it is AlertDialog } }
            // Looks in the external files directory, or filesDir when that is null; exactly one
            // file with the extension may be there.
            return (app.getExternalFilesDir(null) ?: app.filesDir).listFiles()!!.single { it.extension == extension }
        }
        val csv = exported(R.id.rb_csv, "csv").readLines()
        // A CSV line for Demo must name the seeded issue as #id: and end with its 1.5 hours.
        assertTrue(csv.any { it.startsWith("Demo,") && "#${seed.issue!!.id}:" in it && it.endsWith(",1.5") })
        // the table's cells are in the embedded FreeSans font, which the extractor does not read back
        val pdf = PdfReader(exported(R.id.rb_pdf, "pdf").path)
        // Only the page text outside the table is checked, here the admin's name.
        assertTrue(pdf.numberOfPages > 0 && "Redmine Admin" in PdfTextExtractor(pdf).getTextFromPage(1))
    }

    @Test
    fun profileAndStatisticsShowMyHours() {
        bindService(TimerService::class.java)
        val seed = seedEntry()
        // a second issue of mine with fewer hours than the seeded one: the hardest issue is the one with the most
        val subject = "Light ${System.nanoTime()}"
        // Creation gives back no issue, so the new one is found by its unique subject.
        api.getIssueCreate(mapOf("issue[project_id]" to "${seed.project!!.id}", "issue[subject]" to subject))
            .toSingleDefault(true).toObservable().awaitValue()
        val light = api.getIssues(mapOf("subject" to subject)).awaitValue().issues!!.single()
        // 0.25 hours is less than the seed's 1.5, so the maximum and minimum hardest-issue hours
        // must differ.
        api.getTimeCreate(mapOf("time_entry[issue_id]" to "${light.id}", "time_entry[hours]" to "0.25",
            "time_entry[activity_id]" to "${api.timeEntryActivity().awaitValue().timeEntryActivities!!.first().idActivity}"))
            .toSingleDefault(true).toObservable().awaitValue()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(300)
        // Child 3 of the bottom bar is the tab that shows the profile fragment.
        main.get().findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container).getChildAt(3).performClick()
        idle(300)
        val profile = main.get().supportFragmentManager.findFragmentByTag("fragment_profile")!!.requireView()
        assertMonthHours(profile.findViewById(R.id.chart_projects_layout), seed.hours!!)
        profile.findViewById<View>(R.id.btn_activity_detail).performClick()
        // The activity-detail button opens entries for the user "me".
        assertEquals("me", shadowOf(main.get()).nextStartedActivity.getStringExtra("bundle_user_id"))

        shadowOf(main.get()).clickMenuItem(R.id.action_stats)
        val stats = Robolectric.buildActivity(StatisticsActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        idle()
        // The current month's page is the fragment tagged f0.
        val currentMonth = stats.get().supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        assertMonthHours(currentMonth.findViewById(R.id.chart_projects), seed.hours!!)
        // A comma decimal separator is changed to a dot before parsing.
        fun hours(id: Int) = currentMonth.findViewById<TextView>(id).text.toString().replace(',', '.').toDouble()
        assertTrue(hours(R.id.tv_hard_issue_hours_max) > hours(R.id.tv_hard_issue_hours_min))
        stats.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** The month's chart by project names Demo, with at least the seeded hours (others add time meanwhile). */
    private fun assertMonthHours(chart: View, seedHours: Double) {
        // Waits for the chart to name Demo before its hours are read.
        waitUntil { "Demo" in chart.findViewById<TextView>(R.id.tv_projects).text }
        assertTrue(chart.findViewById<TextView>(R.id.tv_project_hours).text.toString().toDouble() >= seedHours)
    }

    /**
     * Redmine's filter parameters f[], op[comments] and v[comments][] ask for entries whose
     * comment equals seed; the first one found is the fixture.
     */
    private fun seedEntry() = api.getTimeReport(mapOf("f[]" to "comments", "op[comments]" to "=", "v[comments][]" to "seed"))
        .awaitValue().timeEntries.first()

    private fun fromTimeEntriesMenu(item: Int): Intent {
        val entries = Robolectric.buildActivity(TimeEntriesActivity::class.java,
            TimeEntriesActivity.createIntent(app, "me", null, true)).setup().get()
        shadowOf(entries).clickMenuItem(item)
        // Returns the intent the menu item recorded; that screen is not started here.
        return shadowOf(entries).nextStartedActivity
    }

    private fun spentTimeDialog() = ShadowDialog.getLatestDialog().also { dialog ->
        waitUntil { dialog.findViewById<Spinner>(R.id.sp_activities).adapter != null }
    }

    /** Answers the picker that [activity] opened, as the picker does. */
    private fun answer(activity: Activity, picker: Class<*>, result: Intent): Intent {
        // The started intent is taken off the shadow's queue, so each picker is answered once, in
        // order.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(picker.name, started.intent.component!!.className)
        // The result is matched to the request that started the picker by its intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        return started.intent
    }

    /** FileDownloader's service, on a disk with free space (Robolectric's reports none). */
    private fun startFileDownloader() {
        // Binds FileDownloader's separate-process service class with the binder it really returns.
        bindService(FileDownloadService.SeparateProcessService::class.java)
        // Registers cacheDir with 100,000 blocks in total, free and available.
        ShadowStatFs.registerStats(app.cacheDir, 100_000, 100_000, 100_000)
    }

    /** Robolectric hands bound services a null binder unless told which one the system would give. */
    private fun <T : Service> bindService(type: Class<T>): T {
        val intent = Intent(app, type)
        // create() runs the service's onCreate before onBind is asked for the binder.
        val service = Robolectric.buildService(type, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(intent))
        return service
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolls first so the row's holder is bound within the laid-out 4000-pixel height.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; with 0
     * it runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
}
