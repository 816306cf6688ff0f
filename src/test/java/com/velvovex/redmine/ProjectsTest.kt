/*
 * Exercises the project screens end to end against the logged-in server: the projects tab, issue
 * filters and saved queries, logged time, versions and the kanban board, statistics, categories,
 * wiki, news, and creating and editing projects. Test data is set up through the API client, and
 * the outcome of each UI action is confirmed through it too. Helpers open each started intent as
 * the activity it must name, find rows in the screen's RecyclerView, and pick entries in list
 * dialogs. waitUntil polls wherever a screen loads or saves asynchronously.
 */
package com.velvovex.redmine

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssueCategory
import com.velvovex.redmine.domain.dto.news.News
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.stats.StatGridItem
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.domain.vo.VersionSection
import com.velvovex.redmine.other.wiki.WikiEditText
import com.velvovex.redmine.view.activity.*
import com.velvovex.redmine.view.adapter.KanbanBoardAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.DecimalFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProjectsTest {

    /**
     * These are getters, evaluated on every access instead of being stored once.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = LocalRedmine.api()

    @Before
    fun login() = LocalRedmine.login()

    /**
     * Emits true once the Completable completes, so awaitValue can block until a create call is
     * done.
     */
    private fun Completable.await() = andThen(Observable.just(true)).awaitValue()

    /**
     * Fails unless the intent targets T, then builds T through its lifecycle. A null intent, or
     * one without a component, throws at the !!.
     */
    private inline fun <reified T : Activity> open(intent: Intent?): T {
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Takes the next activity that from started off its shadow's queue and opens it as T.
     */
    private inline fun <reified T : Activity> next(from: Activity): T = open(shadowOf(from).nextStartedActivity)

    private inline fun <reified T : Activity> menu(from: Activity, id: Int): T {
        shadowOf(from).clickMenuItem(id)
        return next(from)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> adapter(activity: Activity) =
        activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as BaseQuickAdapter<T, *>

    /** The row of [position] in the screen's list, scrolled into sight. */
    private fun row(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolls first, then lets 200 ms of main-looper time pass so the row is laid out and
        // bound before its view holder is read.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks [label] in the list dialog on screen. */
    private fun pick(label: String) {
        // Clicks the first item whose adapter value equals label. If nothing matches, first
        // throws.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, (0 until list.adapter.count).first { list.adapter.getItem(it) == label }, 0)
    }

    /** Taps [field] of [form] until its list dialog offers [label] (the list comes from the server), then picks it. */
    private fun choose(form: Activity, field: Int, label: String) = waitUntil {
        // Each round taps the field again. When the label is missing, the dialog is dismissed so
        // the next tap opens a fresh list, and returning false keeps waitUntil polling.
        form.findViewById<View>(field).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val at = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it) == label }
        at?.let { list.performItemClick(null, it, 0) } ?: ShadowDialog.getLatestDialog().dismiss()
        at != null
    }

    private fun demo() = api.getProjectDetail("demo").awaitValue().project

    private fun projectScreen(): ProjectDetailActivity {
        val demo = demo()
        // start is given the application context, so the started intent is recorded on the
        // application's shadow and read from there.
        ProjectDetailActivity.start(app, demo.id, demo.name)
        return open(shadowOf(app).nextStartedActivity)
    }

    private fun newIssue(subject: String, versionId: Int? = null): Issue {
        // Creates the issue through the API, adding the version only when one is given, since
        // listOfNotNull drops the null pair. The issue is then found by subject with status_id *,
        // so closed issues count too, and exactly one match is expected.
        api.getIssueCreate(listOfNotNull("issue[project_id]" to demo().id.toString(), "issue[subject]" to subject,
            versionId?.let { "issue[fixed_version_id]" to it.toString() }).toMap()).await()
        return api.getIssues(mapOf("subject" to subject, "status_id" to "*")).awaitValue().issues!!.single()
    }

    @Test
    fun projectsTabOpensAProjectMarksAFavouriteAndPutsAShortcut() {
        val main = startMainActivity()
        // Child 2 is the Projects tab, third in the order Timers, Issues, Projects, Profile.
        main.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val projects = adapter<Any>(main)
        waitUntil { projects.data.any { (it as? Project)?.name == "Demo" } }
        val demoRow = projects.data.indexOfFirst { (it as? Project)?.name == "Demo" }

        row(main, demoRow).performClick()
        assertEquals("Demo", next<ProjectDetailActivity>(main).supportActionBar!!.title)

        // A long click opens a list dialog of actions. After the favourite is added, Demo must
        // appear in the first row of the favourites screen.
        row(main, demoRow).performLongClick()
        pick(main.getString(R.string.issue_favorite_add))
        val favourites = menu<FavoriteProjectsActivity>(main, R.id.action_favorite)
        assertTrue("Demo" in texts(row(favourites, 0)))

        row(main, demoRow).performLongClick()
        pick(main.getString(R.string.projects_add_to_home_screen))
        // The pinned shortcut is found by an id built from the project's id. Its intent must
        // reopen the Demo screen.
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single { it.id == "project_${demo().id}" }
        assertEquals("Demo", open<ProjectDetailActivity>(shortcut.intent).supportActionBar!!.title)
    }

    @Test
    fun projectIssuesNarrowByFilterAndSavedQueryAndTakeNewIssuesAndTime() {
        // A nanoTime subject keeps this issue apart from issues left by earlier runs.
        val mine = newIssue("Project screen ${System.nanoTime()}")
        val screen = projectScreen()
        val issues = adapter<Issue>(screen)
        waitUntil { issues.data.any { it.id == mine.id } }

        val closed = api.issueStatus().awaitValue().issueStatuses.first { it.isClosed }
        shadowOf(screen).clickMenuItem(R.id.action_filter)
        val filter = shadowOf(screen).nextStartedActivity
        // From a project screen the filter is marked fixed: the project field is hidden and the
        // assignee field stays enabled.
        assertTrue(filter.getBooleanExtra("bundle_is_fixed", false))
        val form = open<FilterIssueActivity>(filter)
        assertEquals(View.GONE, form.findViewById<View>(R.id.input_layout_project).visibility)
        assertTrue(form.findViewById<View>(R.id.input_layout_assign_to).isEnabled)
        // Picks the server's first priority and a closed status. choose retries until each dialog
        // lists the value, since the lists come from the server.
        choose(form, R.id.input_priority, api.issuePriorities().awaitValue().priorities.first().name!!)
        choose(form, R.id.input_status, closed.name!!)
        form.findViewById<View>(R.id.btn_issue_confirm).performClick()
        // Hands the form's result to the project screen. The new issue is still open, so it must
        // drop out, and every remaining issue must carry the chosen closed status.
        shadowOf(screen).receiveResult(filter, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        waitUntil { issues.data.none { it.id == mine.id } }
        assertTrue(issues.data.all { it.status?.idStatus == closed.idStatus })

        shadowOf(screen).clickMenuItem(R.id.action_queries)
        pick("Open bugs")
        waitUntil { issues.data.any { it.id == mine.id } }

        screen.findViewById<View>(R.id.action_add).performClick()
        assertEquals(demo().id.toString(), shadowOf(screen).nextStartedActivity.getStringExtra("bundle_project_id"))

        row(screen, issues.data.indexOfFirst { it.id == mine.id }).performLongClick()
        val sheet = ShadowDialog.getLatestDialog()
        // btn_change_format is tapped before 0.5 is typed, and the add waits until the activity
        // spinner has an adapter.
        sheet.findViewById<View>(R.id.btn_change_format).performClick()
        sheet.findViewById<EditText>(R.id.input_spent_hour).setText("0.5")
        waitUntil { sheet.findViewById<Spinner>(R.id.sp_activities).adapter != null }
        sheet.findViewById<View>(R.id.tv_add_time_add).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.time_success_added), ShadowToast.getTextOfLatestToast())
        // The half hour must reach the server as the issue's spent hours, within 0.001.
        assertEquals(0.5, api.getIssueDetail(mine.id.toString()).awaitValue().issue!!.spentHours!!, 0.001)
    }

    @Test
    fun versionBoardMoveChangesTheIssueStatus() {
        val version = api.getIssueVersions("demo").awaitValue().versions.first { it.name == "1.0" }
        val mine = newIssue("Kanban ${System.nanoTime()}", version.id)
        val versions = menu<VersionsActivity>(projectScreen(), R.id.action_versions)
        val rows = adapter<VersionSection>(versions)
        waitUntil { rows.data.any { it.version?.name == "1.0" } }
        row(versions, rows.data.indexOfFirst { it.version?.name == "1.0" }).performClick()
        val detail = next<VersionDetailActivity>(versions)
        // The kanban action becomes visible asynchronously, so the tap waits for it.
        waitUntil { detail.findViewById<View>(R.id.action_kanban).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.action_kanban).performClick()

        val board = next<KanbanBoardActivity>(detail)
        val cards = adapter<KanbanBoardAdapter.Card>(board)
        waitUntil { cards.data.any { it.issue?.id == mine.id } }
        row(board, cards.data.indexOfFirst { it.issue?.id == mine.id }).performLongClick()
        // A long click on the card offers the statuses. Choosing Resolved must update the issue on
        // the server and move the card into the Resolved column.
        pick("Resolved")
        waitUntil { api.getIssueDetail(mine.id.toString()).awaitValue().issue!!.status!!.name == "Resolved" }
        assertTrue(cards.data.single { it.issue?.id == mine.id }.column.name == "Resolved")
    }

    @Test
    fun versionDetailShowsAVersionWithNoDueDateAndSumsHalfHourEstimates() {
        val version = api.getIssueVersions("demo").awaitValue().versions.first { it.name == "1.0" }
        api.getIssueCreate(mapOf("issue[project_id]" to demo().id.toString(), "issue[subject]" to "Half ${System.nanoTime()}",
            "issue[fixed_version_id]" to version.id.toString(), "issue[estimated_hours]" to "0.5")).await()
        // Sums every issue of the version, open or closed, up to 100, counting a missing estimate
        // as 0. For example, 1.0 and 0.5 give 1.5, which the #0.00 pattern shows as 1.50, the same
        // way on both sides.
        val estimate = api.getIssues(mapOf("fixed_version_id" to version.id.toString(), "status_id" to "*", "limit" to "100"))
            .awaitValue().issues!!.sumOf { it.estimatedHours ?: 0.0 }
        val detail = open<VersionDetailActivity>(VersionDetailActivity.createIntent(app, version.id.toString()))
        // Waiting on the title first means the estimate is compared only after the version has
        // loaded.
        waitUntil { detail.findViewById<TextView>(R.id.tv_title).text == "1.0" }
        waitUntil { detail.findViewById<TextView>(R.id.tv_time_estimate).text == DecimalFormat("#0.00").format(estimate) }
    }

    @Test
    fun statisticsShowTheSeededHoursAndTheTeam() {
        val stats = menu<ProjectStatisticActivity>(projectScreen(), R.id.action_stats)
        val tiles = adapter<StatGridItem>(stats)
        // Exactly two tiles are expected, and they are told apart by icon.
        waitUntil { tiles.data.size == 2 }
        val hours = tiles.data.single { it.icon == R.drawable.ic_time }
        // A comma decimal separator is normalised before parsing. At least 1.5 hours must come
        // from the seeded time entries, and the tile must show the same text.
        assertTrue(hours.value.replace(',', '.').toDouble() >= 1.5)
        assertTrue(hours.value in texts(row(stats, tiles.data.indexOf(hours))))
        row(stats, tiles.data.indexOfFirst { it.icon == R.drawable.ic_team }).performClick()
        // The team tile opens the memberships screen limited to members.
        assertTrue(next<SelectMembershipsActivity>(stats).intent.getBooleanExtra("bundle_is_only_member", false))
    }

    /** Fills the category form that [from] opened, saves it and hands its result back. */
    private fun saveCategory(from: Activity, name: String) {
        val request = shadowOf(from).nextStartedActivity
        val form = open<CreateCategoryActivity>(request)
        form.findViewById<EditText>(R.id.input_category).setText(name)
        form.findViewById<View>(R.id.btn_create).performClick()
        // The form finishes after the save. Its result is then handed back by hand to the screen
        // that opened it.
        waitUntil { form.isFinishing }
        shadowOf(from).receiveResult(request, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun categoryIsCreatedRenamedAndDeleted() {
        val name = "Category ${System.nanoTime()}"
        val categories = menu<CategoriesActivity>(projectScreen(), R.id.action_categories)
        val rows = adapter<IssueCategory>(categories)
        categories.findViewById<View>(R.id.action_add).performClick()
        saveCategory(categories, name)
        waitUntil { rows.data.any { it.name == name } }

        // The same form, opened from a row's edit icon, renames the category.
        row(categories, rows.data.indexOfFirst { it.name == name }).findViewById<View>(R.id.img_edit).performClick()
        saveCategory(categories, "$name renamed")
        waitUntil { rows.data.any { it.name == "$name renamed" } }

        row(categories, rows.data.indexOfFirst { it.name == "$name renamed" }).findViewById<View>(R.id.img_delete).performClick()
        waitUntil { rows.data.none { it.name == "$name renamed" } }
        // The deletion is also checked on the server: no category starting with the unique name,
        // renamed or not, may remain.
        assertTrue(api.getIssueCategories("demo").awaitValue().issueCategories!!.none { it.name!!.startsWith(name) })
    }

    @Test
    fun wikiPageIsCreatedEditedPreviewedAndReadBack() {
        val name = "Page${System.nanoTime()}"
        val wiki = menu<WikiActivity>(projectScreen(), R.id.action_wiki)
        val pages = adapter<WikiPage>(wiki)
        waitUntil { pages.data.any { it.title == "Wiki" } }

        wiki.findViewById<View>(R.id.action_add).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.edt_page_name).setText(name)
        sheet.findViewById<View>(R.id.tv_create_page_confirm).performClick()
        val creator = next<WikiEditorActivity>(wiki)
        creator.findViewById<EditText>(R.id.editor).setText("Created")
        shadowOf(creator).clickMenuItem(R.id.action_save)
        waitUntil { ShadowToast.getTextOfLatestToast() == creator.getString(R.string.wiki_success_created) }

        // Reopening from a fresh project screen loads the new page from the server.
        val reopened = menu<WikiActivity>(projectScreen(), R.id.action_wiki)
        val list = adapter<WikiPage>(reopened)
        waitUntil { list.data.any { it.title == name } }
        row(reopened, list.data.indexOfFirst { it.title == name }).performClick()
        val editor = next<WikiEditorActivity>(reopened)
        val text = editor.findViewById<WikiEditText>(R.id.editor)
        waitUntil { text.text.toString() == "Created" }
        // With the cursor at the start, the heading button turns the first line into an h1. The
        // appended line is selected from its start, and the numbers button makes it a numbered
        // item, giving "h1. Created", a blank line, then "# water weekly".
        text.setSelection(0)
        editor.findViewById<View>(R.id.btn_heading1).performClick()
        text.append("\n\nwater weekly")
        text.setSelection(text.length() - "water weekly".length)
        editor.findViewById<View>(R.id.btn_insert_numbers).performClick()
        shadowOf(editor).clickMenuItem(R.id.action_save)
        waitUntil { ShadowToast.getTextOfLatestToast() == editor.getString(R.string.wiki_success_updated) }
        // Carriage returns are stripped before comparing with the expected text.
        assertEquals("h1. Created\n\n# water weekly", api.getWikiDetail(name, "demo").awaitValue().wikiPage!!.text!!.replace("\r", ""))

        val preview = menu<WikiPreviewActivity>(editor, R.id.action_preview)
        // The preview loads the saved markup as HTML into a WebView, and the shadow returns the
        // last data loaded with a base URL.
        val html = shadowOf(preview.findViewById<WebView>(R.id.wikiPreview)).lastLoadDataWithBaseURL.data
        assertEquals("<h1>Created</h1><ol><li>water weekly</li></ol>", html)
    }

    @Test
    fun newsItemReads() {
        val news = menu<NewsListActivity>(projectScreen(), R.id.action_news)
        val items = adapter<News>(news)
        waitUntil { items.data.any { it.title == "Hello" } }
        row(news, items.data.indexOfFirst { it.title == "Hello" }).performClick()
        val item = next<NewsActivity>(news)
        assertEquals("Hello", item.supportActionBar!!.title)
        assertEquals("<p>Seeded</p>", shadowOf(item.findViewById<WebView>(R.id.wikiPreview)).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun projectIsCreatedAndEdited() {
        val id = "p${System.nanoTime()}"
        // The parent gets its own identifier, the new id followed by "a", so the form can select
        // it as the parent.
        api.getProjectCreate(mapOf("project[name]" to "Parent $id", "project[identifier]" to "${id}a")).await()
        val parent = api.getProjectDetail("${id}a").awaitValue().project
        val create = open<ProjectCreateActivity>(ProjectCreateActivity.createIntent(app))
        create.findViewById<View>(R.id.input_subproject).performClick()
        val picker = shadowOf(create).nextStartedActivity
        assertEquals(SelectProjectActivity::class.java.name, picker.component!!.className)
        // The project picker is not opened; its result is faked with the parent's id and name.
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK,
            Intent().putExtra("bundle_project_id", parent.id.toString()).putExtra("bundle_project_name", parent.name))
        create.findViewById<EditText>(R.id.input_name).setText("Created $id")
        create.findViewById<EditText>(R.id.input_identifier).setText(id)
        create.findViewById<View>(R.id.btn_project_create).performClick()
        waitUntil { create.isFinishing }

        val created = api.getProjectDetail(id).awaitValue().project
        assertEquals(parent.id, created.parent!!.id)
        val edit = open<ProjectEditActivity>(ProjectEditActivity.createIntent(app, created.id.toString()))
        val name = edit.findViewById<EditText>(R.id.input_name)
        // The edit form fills in the name asynchronously, so the test waits for it before
        // replacing it.
        waitUntil { name.text.toString() == "Created $id" }
        name.setText("Edited $id")
        edit.findViewById<View>(R.id.btn_project_create).performClick()
        waitUntil { edit.isFinishing }
        assertEquals("Edited $id", api.getProjectDetail(id).awaitValue().project.name)
    }
}
