/*
 * Tests the issues tab of MainActivity, logged in with LocalRedmine.devKey. It covers the list of
 * issues assigned to user 5, sorting and grouping from the filter panel, filters made on screen or
 * imported from a server query, and favourites. openIssuesTab builds TimerService and registers
 * its binder before MainActivity starts, then opens the tab and waits for issues. Filter flows
 * start FiltersIssueActivity from the panel, and pickFilter hands its result back before choosing
 * a saved filter. Saved filters are checked both on screen and in the local Filter store.
 */
package com.velvovex.redmine

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.view.activity.FavoriteIssuesActivity
import com.velvovex.redmine.view.activity.IssueDetailActivity
import com.velvovex.redmine.view.activity.MainActivity
import com.velvovex.redmine.view.activity.filter.CreateFilterActivity
import com.velvovex.redmine.view.activity.filter.FiltersIssueActivity
import com.velvovex.redmine.view.activity.filter.SelectCustomQueriesActivity
import com.velvovex.redmine.view.adapter.issue.IssuesAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IssuesTabTest {

    /**
     * main and list are set only by openIssuesTab, so every test reaches it first, directly or
     * through openFilters.
     */
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView
    private val adapter get() = list.adapter as IssuesAdapter

    @Before
    fun login() = LocalRedmine.login(LocalRedmine.devKey)

    /** A new issue of [tracker] in `demo`, assigned to `dev` (user 5). */
    private fun createIssue(subject: String, tracker: Int) {
        // The subject is inserted raw into the JSON, so it must not contain quotes or backslashes.
        val json = """{"issue":{"project_id":1,"tracker_id":$tracker,"subject":"$subject","assigned_to_id":5}}"""
        LocalRedmine.api().getIssueCreate(json.toRequestBody("application/json".toMediaType()))
            .toSingleDefault(true).toObservable().awaitValue()
    }

    private fun openIssuesTab() {
        val app = RuntimeEnvironment.getApplication()
        val timer = Intent(app, TimerService::class.java)
        // The service is created directly and its binder taken from onBind. The shadow application
        // then returns that binder when MainActivity binds to TimerService.
        val binder = Robolectric.buildService(TimerService::class.java, timer).create().get().onBind(timer)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), binder)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Taps the second bottom navigation item.
        main.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container).getChildAt(1).performClick()
        // Runs the looper for a second so the issues fragment is added before its tag is looked
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list = main.supportFragmentManager.findFragmentByTag("fragment_issues")!!.requireView()
            .findViewById(R.id.recycler_view)
        // Returns only once the adapter holds issues, so callers can check the data at once.
        waitUntil { adapter.data.isNotEmpty() }
    }

    /** The filter panel, opened from the tab's filter menu. */
    private fun openPanel(): Dialog {
        shadowOf(main).clickMenuItem(R.id.action_filter)
        return ShadowDialog.getLatestDialog()
    }

    /** FiltersIssueActivity opened from the tab's filter panel, with its button [fab] clicked. */
    private fun openFilters(fab: Int): Triple<Dialog, Intent, FiltersIssueActivity> {
        openIssuesTab()
        val panel = openPanel()
        panel.findViewById<View>(R.id.img_filter_settings).performClick()
        val (intent, filters) = next(main, FiltersIssueActivity::class.java)
        // The [fab] button decides which screen FiltersIssueActivity starts next, and that screen
        // is read by next().
        filters.findViewById<View>(fab).performClick()
        return Triple(panel, intent, filters)
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        // Takes the next started intent, asserts it is for [type], and builds that activity from
        // it.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Looks only at laid-out children, so callers wait for the text first.
     */
    private fun rows(recycler: RecyclerView, text: String) =
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter { text in texts(it) }

    private fun clickRow(recycler: RecyclerView, text: String) {
        waitUntil { text in texts(recycler) }
        rows(recycler, text).first().performClick()
    }

    /** Picks a saved filter in the panel after FiltersIssueActivity answers, and waits for the new list. */
    private fun pickFilter(panel: Dialog, filters: Intent, name: String, loaded: () -> Boolean) {
        // The old list is cleared first, so [loaded] cannot pass on issues from before the filter.
        adapter.setNewInstance(mutableListOf())
        // FiltersIssueActivity's answer goes back to main under the intent it was started with,
        // before the panel's filter row is picked.
        shadowOf(main).receiveResult(filters, Activity.RESULT_OK, Intent())
        clickRow(panel.findViewById(R.id.recycler_view_filters), name)
        waitUntil(condition = loaded)
    }

    @Test
    fun myIssuesAreListedSortedAndGrouped() {
        val subject = "Sorted ${System.nanoTime()}"
        // Tracker 2 is Feature, which the grouping check below and the filter test rely on.
        createIssue(subject, tracker = 2)
        openIssuesTab()
        // The default list holds only issues assigned to user 5.
        assertTrue(adapter.data.all { it.assignedTo?.id == 5 })
        clickRow(list, subject)
        assertEquals(IssueDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        val panel = openPanel()
        // Sorting by id and switching the direction must give an ascending list, and size > 1
        // keeps one row from passing trivially.
        panel.findViewById<View>(R.id.rb_sort_by_id).performClick()
        panel.findViewById<View>(R.id.img_switch_type).performClick()
        waitUntil { adapter.data.size > 1 && adapter.data.map { it.id!! } == adapter.data.map { it.id!! }.sorted() }

        // Grouping adds section rows with a null id and the tracker name as subject. The first row
        // of the ascending list is issue 1's Bug section.
        panel.findViewById<View>(R.id.switch_group).performClick()
        panel.findViewById<View>(R.id.rb_group_by_tracker).performClick()
        // issue 1 leads the ascending list, so its tracker's section comes first
        waitUntil { texts(list.getChildAt(0)) == listOf("Bug") }
        assertTrue(adapter.data.filter { it.id == null }.map { it.subject }.containsAll(listOf("Bug", "Feature")))
    }

    @Test
    fun filterCreatedOnScreenNarrowsTheList() {
        val subject = "Feature ${System.nanoTime()}"
        createIssue(subject, tracker = 2)
        val (panel, filtersIntent, filters) = openFilters(R.id.action_create_from_filter)
        val (_, create) = next(filters, CreateFilterActivity::class.java)

        create.findViewById<View>(R.id.input_tracker).performClick()
        val trackers = ShadowDialog.getLatestDialog()
        val rows = trackers.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { "Feature" in texts(rows) }
        // The tracker dialog checks rows by their check box, and the confirm button writes the
        // choice into the field.
        rows(rows, "Feature").first().findViewById<View>(R.id.check).performClick()
        trackers.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("Feature", create.findViewById<EditText>(R.id.input_tracker).text.toString())

        create.findViewById<View>(R.id.btn_save).performClick()
        val name = ShadowDialog.getLatestDialog()
        // Saving with an empty name sets an error and keeps the screen open. A named save finishes
        // it.
        name.findViewById<View>(R.id.tv_filter_name_save).performClick()
        assertNotNull(name.findViewById<TextInputLayout>(R.id.input_layout_name).error)
        assertFalse(create.isFinishing)
        name.findViewById<EditText>(R.id.input_name).setText("Features")
        name.findViewById<View>(R.id.tv_filter_name_save).performClick()
        assertTrue(create.isFinishing)

        pickFilter(panel, filtersIntent, "Features") { subject in texts(list) }
        // Every issue under the new filter has tracker 2.
        assertTrue(adapter.data.all { it.tracker?.idTracker == 2 })
    }

    @Test
    fun importedQueryListsItsIssuesAndSavedFiltersAreDeleted() {
        val (panel, filtersIntent, filters) = openFilters(R.id.action_create_from_web)
        val (queriesIntent, queries) = next(filters, SelectCustomQueriesActivity::class.java)
        // Picking a server query ends the query screen, and its result is handed back to the
        // filters screen.
        clickRow(queries.findViewById(R.id.recycler_view), "Open bugs")
        assertTrue(queries.isFinishing)
        shadowOf(filters).receiveResult(queriesIntent, shadowOf(queries).resultCode, shadowOf(queries).resultIntent)
        val saved = filters.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { "Open bugs" in texts(saved) }
        // An imported filter keeps the id of its server query.
        assertNotNull(Filter.getAll().single { it.filterName == "Open bugs" }.customQueryId)

        // Issue "First issue" is expected among the query's results.
        pickFilter(panel, filtersIntent, "Open bugs") { adapter.data.any { it.subject == "First issue" } }

        // Deleting removes the filter from the screen and from the local store.
        rows(saved, "Open bugs").first().findViewById<View>(R.id.img_delete).performClick()
        waitUntil { "Open bugs" !in texts(saved) }
        assertTrue(Filter.getAll().none { it.filterName == "Open bugs" })
    }

    @Test
    fun favouriteIssueShowsAmongFavourites() {
        val subject = "Starred ${System.nanoTime()}"
        createIssue(subject, tracker = 1)
        openIssuesTab()
        waitUntil { subject in texts(list) }
        // A long press opens a menu whose first item marks the issue as a favourite. The star on
        // the row then becomes visible.
        rows(list, subject).first().performLongClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        waitUntil { rows(list, subject).any { it.findViewById<View>(R.id.favorite).visibility == View.VISIBLE } }

        shadowOf(main).clickMenuItem(R.id.action_favorite)
        val (_, favorites) = next(main, FavoriteIssuesActivity::class.java)
        // Favourites lists the starred issue, and tapping it opens the detail screen.
        clickRow(favorites.findViewById(R.id.recycler_view), subject)
        assertEquals(IssueDetailActivity::class.java.name, shadowOf(favorites).nextStartedActivity.component?.className)
    }
}
