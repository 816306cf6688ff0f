/*
 * Exercises IssueEditActivity with every picker it opens, and also the team, watcher and issue
 * picker screens, against the LocalRedmine server. Pickers started for a result run through
 * answer(): it builds the picker from the started intent, lets the test tap, and hands the
 * picker's result code and intent back to the form with receiveResult. Tracker, priority, status
 * and custom-field pickers are dialogs, tapped through ShadowDialog.getLatestDialog(). Rows are
 * found by the text they show, with waitUntil covering loading. Outcomes are confirmed by reading
 * the issue back through the API.
 */
package com.velvovex.redmine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.other.contract.EditIssueContract
import com.velvovex.redmine.view.activity.CategoriesActivity
import com.velvovex.redmine.view.activity.IssueEditActivity
import com.velvovex.redmine.view.activity.SelectIssueActivity
import com.velvovex.redmine.view.activity.SelectMembershipsActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity
import com.velvovex.redmine.view.activity.SelectVersionActivity
import com.velvovex.redmine.view.activity.WatchersActivity
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Creating and editing issues through the form and every picker it opens, watchers, and the issue picker. */
@RunWith(RobolectricTestRunner::class)
class IssueFormTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() = LocalRedmine.login()

    /** Taps the row of [list] that shows [text], once the list shows it. */
    private fun tapRow(list: RecyclerView, text: String) {
        // Only rows that are laid out are children, so the wait covers both loading and layout.
        // The first row whose texts contain [text] is tapped.
        waitUntil { list.children.any { text in texts(it) } }
        list.children.first { text in texts(it) }.performClick()
    }

    /** Runs the picker that [from] started for a result, lets [choose] act on it and hands its answer back. */
    private fun <T : Activity> answer(from: Activity, type: Class<T>, choose: (T) -> Unit) {
        // Takes the next result-request off the shadow's queue and asserts it is for [type]. A
        // form that started nothing, or the wrong screen, fails here.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        val picker = Robolectric.buildActivity(type, started.intent).setup().get()
        // Gives the picker the form as its calling activity before choose runs.
        shadowOf(picker).setCallingActivity(from.componentName)
        choose(picker)
        // Passes back whatever result code and intent the picker set, under the same intent the
        // form started it with.
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /** Types [query] into the search bar of [screen] and submits it. */
    private fun search(screen: Activity, query: String) {
        // The search view's first child holds its EditText, and the first EditText found there is
        // used.
        val field = (screen.findViewById<ViewGroup>(R.id.search_view).getChildAt(0) as ViewGroup)
            .children.filterIsInstance<EditText>().first()
        field.setText(query)
        // Fires the search IME action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<EditText>(id).text.toString()

    private fun newIssue(subject: String): String {
        // andThen turns the create call into an Observable with one value, so awaitValue can wait
        // for it.
        LocalRedmine.api().getIssueCreate(mapOf("issue[project_id]" to "1", "issue[subject]" to subject))
            .andThen(Observable.just(Unit)).awaitValue()
        // single() needs the nanoTime-stamped subject to match exactly one issue.
        return LocalRedmine.api().getIssues(mapOf("subject" to subject)).awaitValue().getIssues().single().id.toString()
    }

    /**
     * An issue with no watchers gives an empty list.
     */
    private fun watcherNames(id: String) = LocalRedmine.api().getIssueDetail(id).awaitValue().issue!!.watchers.orEmpty().map { it.name }

    @Test
    fun newIssueWithEveryPicker() {
        val form = Robolectric.buildActivity(IssueEditActivity::class.java, IssueEditActivity.createIntent(context)).setup().get()
        // The first tap comes with no subject, so the form stays open and shows the blank-subject
        // toast.
        form.tap(R.id.btn_issue_create)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Subject cannot be blank" }

        form.tap(R.id.input_project)
        answer(form, SelectProjectActivity::class.java) {
            // Waits for Demo in the full list first, then searches. After the refresh ends, no row
            // may read "Project: Demo".
            waitUntil { "Demo" in texts(it.list()) }
            search(it, "Demo")
            waitUntil { !it.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing }
            assertFalse("Project: Demo" in texts(it.list()))
            tapRow(it.list(), "Demo")
        }
        form.tap(R.id.input_tracker)
        // Tracker and priority open dialog lists instead of activities, so their rows are tapped
        // in place.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "Feature")
        form.tap(R.id.input_priority)
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "High")
        form.tap(R.id.input_assign_to)
        answer(form, SelectMembershipsActivity::class.java) { tapRow(it.list(), "Dev User") }
        form.tap(R.id.input_version)
        answer(form, SelectVersionActivity::class.java) { tapRow(it.list(), "1.0") }
        form.tap(R.id.input_category)
        answer(form, CategoriesActivity::class.java) { tapRow(it.list(), "Backend") }
        form.tap(R.id.input_watchers)
        answer(form, WatchersActivity::class.java) { tapRow(it.list(), "Dev User") }
        // The picked watcher's name is shown in the watchers field.
        assertEquals("Dev User", form.text(R.id.input_watchers))

        // the list custom field Severity opens SelectItemsDialog; one tap picks in single-choice mode
        val fields = form.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { fields.childCount > 0 }
        // The first custom-field row is Severity, and tapping its field opens the item dialog.
        fields.getChildAt(0).findViewById<View>(R.id.edit_text).performClick()
        val severity = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)
        tapRow(severity, "critical")
        waitUntil { "critical" in texts(fields) }

        val subject = "Form ${System.nanoTime()}"
        form.findViewById<EditText>(R.id.input_subject).setText(subject)
        form.tap(R.id.btn_issue_create)
        // The form finishes once the issue is saved, and only then is the server read.
        waitUntil { form.isFinishing }
        val id = LocalRedmine.api().getIssues(mapOf("subject" to subject)).awaitValue().getIssues().single().id.toString()
        val created = LocalRedmine.api().getIssueDetail(id).awaitValue().issue!!
        // Both lists run in the same order. customFields must hold exactly one field, whose value
        // is the picked severity.
        assertEquals(listOf("Demo", "Feature", "High", "Dev User", "1.0", "Backend", "critical"), listOf(created.project?.name,
            created.tracker?.name, created.priority?.name, created.assignedTo?.name, created.version?.name,
            created.category?.name, created.customFields?.single()?.value))
        assertEquals(listOf("Dev User"), watcherNames(id))
    }

    @Test
    fun issueIsEditedThroughTheForm() {
        val subject = "Edit me ${System.nanoTime()}"
        val id = newIssue(subject)
        // EditIssueContract builds the intent that opens the form on the existing issue.
        val form = Robolectric.buildActivity(IssueEditActivity::class.java, EditIssueContract().createIntent(context, id)).setup().get()
        // Waits for the issue to load, so the new subject is not overwritten by the loaded one.
        waitUntil { form.text(R.id.input_subject) == subject }
        form.findViewById<EditText>(R.id.input_subject).setText("$subject edited")
        form.tap(R.id.input_status)
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "In Progress")
        assertEquals("In Progress", form.text(R.id.input_status))
        form.tap(R.id.btn_issue_create)
        waitUntil { form.isFinishing }
        val edited = LocalRedmine.api().getIssueDetail(id).awaitValue().issue!!
        // unassigned before, and no one was picked: it stays unassigned
        assertEquals(listOf("$subject edited", "In Progress", null), listOf(edited.subject, edited.status?.name, edited.assignedTo?.name))
    }

    @Test
    fun subIssueIsCreatedInTheParentsProject() {
        val parent = newIssue("Parent ${System.nanoTime()}")
        // isParent = true makes the form create a child of parent, whose id is passed as a string.
        val form = Robolectric.buildActivity(IssueEditActivity::class.java,
            IssueEditActivity.createIntent(context, parent, isParent = true)).setup().get()
        // The project comes from the parent and cannot be changed, so the field is disabled.
        waitUntil { form.text(R.id.input_project) == "Demo" }
        assertFalse(form.findViewById<View>(R.id.input_project).isEnabled)
        val subject = "Child ${System.nanoTime()}"
        form.findViewById<EditText>(R.id.input_subject).setText(subject)
        form.tap(R.id.btn_issue_create)
        waitUntil { form.isFinishing }
        // Asks the server for parent's children, which should be exactly the one just made.
        val children = LocalRedmine.api().getIssues(mapOf("parent_id" to parent)).awaitValue().getIssues()
        assertEquals(listOf(subject), children.map { it.subject })
    }

    @Test
    fun projectTeamIsListedWithoutPicking() {
        val team = Robolectric.buildActivity(SelectMembershipsActivity::class.java,
            SelectMembershipsActivity.createIntent(context, "1", true)).setup().get()
        tapRow(team.list(), "Dev User")
        // Tapping a member here leaves the screen open.
        assertFalse(team.isFinishing)
    }

    @Test
    fun watchersAreAddedAndRemovedOnTheServer() {
        val id = newIssue("Watched ${System.nanoTime()}")
        val screen = Robolectric.buildActivity(WatchersActivity::class.java,
            WatchersActivity.createIntent(context, id, "1", arrayListOf())).setup().get()
        // Reads the texts of checked rows only. It expects every row to be a CheckedTextView and
        // fails the cast otherwise.
        val checked = { screen.list().children.filter { (it as CheckedTextView).isChecked }.flatMap { texts(it) }.toList() }
        // The first tap adds the watcher on the server, and the second tap removes it again.
        tapRow(screen.list(), "Dev User")
        waitUntil { checked() == listOf("Dev User") }
        assertEquals(listOf("Dev User"), watcherNames(id))
        tapRow(screen.list(), "Dev User")
        waitUntil { checked().isEmpty() }
        assertEquals(emptyList<String>(), watcherNames(id))
    }

    @Test
    fun issuePickerFindsByTextAndByNumber() {
        val subject = "Pickable ${System.nanoTime()}"
        val id = newIssue(subject)
        // The cast picks the createIntent overload that takes a String.
        val picker = Robolectric.buildActivity(SelectIssueActivity::class.java,
            SelectIssueActivity.createIntent(context, null as String?)).setup().get()
        // the first list holds the newest issues; a search leaves the "no issue" row and the one found
        waitUntil { subject in texts(picker.list()) }
        // a search that finds nothing shows the empty view instead of the rows before it
        search(picker, "Nothing${System.nanoTime()}")
        // Both the old rows being gone and the empty title being shown are required, so a list
        // that never refreshed cannot pass.
        waitUntil { subject !in texts(picker.list()) && picker.getString(R.string.empty_issue_title) in texts(picker.list()) }
        // By subject and by "#id", each search leaves 2 rows: the "no issue" row and the issue
        // found.
        for (query in listOf(subject, "#$id")) {
            search(picker, query)
            waitUntil { picker.list().childCount == 2 && subject in texts(picker.list()) }
        }
        picker.tap(R.id.action_add)
        // The add action opens the edit form for a result, so a new issue can be created and
        // picked.
        assertEquals(IssueEditActivity::class.java.name, shadowOf(picker).nextStartedActivityForResult.intent.component?.className)
        tapRow(picker.list(), subject)
        // Tapping the found row ends the picker with the issue's id in "bundle_issue_id".
        assertEquals(id, shadowOf(picker).resultIntent.getStringExtra("bundle_issue_id"))
    }
}
