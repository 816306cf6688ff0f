/*
 * Drives the issue detail screen and the screens it opens under Robolectric against the server
 * behind LocalRedmine, checking both what the views show and what the server then stores. Every
 * test signs in first; all but the first create their own issue with a unique subject, open it
 * through detail, and poll with settle until the asynchronous loading or sending shows up before
 * asserting. Detail controllers are kept in details so that close can pause, stop and destroy each
 * detail a test opened. Child screens are built from the intent the previous activity recorded as
 * started, and picker results are fed in with receiveResult.
 */
package com.velvovex.redmine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.PicassoProvider
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.view.activity.ImageEditActivity
import com.velvovex.redmine.view.activity.ImageGalleryActivity
import com.velvovex.redmine.view.activity.IssueDetailActivity
import com.velvovex.redmine.view.activity.IssueEditActivity
import com.velvovex.redmine.view.activity.IssueHistoryChangeActivity
import com.velvovex.redmine.view.activity.SubIssuesActivity
import com.velvovex.redmine.view.activity.WatchersActivity
import com.velvovex.redmine.view.activity.crm.ChecklistActivity
import com.velvovex.redmine.view.adapter.AttachFileAdapter
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IssueDetailTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() {
        LocalRedmine.login()
        // the system creates the manifest's providers; Picasso takes its context from its provider
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Blocks the test until the Completable completes, by polling a flag set in the success
     * callback; an error callback rethrows the failure as an AssertionError.
     */
    private fun Completable.await() {
        var done = false
        subscribe({ done = true }, { throw AssertionError(it) })
        waitUntil { done }
    }

    /**
     * Creates the issue in project 1, then finds it again by subject to get the server's copy with
     * its id; callers put System.nanoTime() in the subject so single() sees exactly one match, and
     * status_id "*" makes the search include issues of any status.
     */
    private fun newIssue(subject: String, vararg fields: Pair<String, String>): Issue {
        LocalRedmine.api().getIssueCreate(mapOf("issue[project_id]" to "1", "issue[subject]" to subject) + fields).await()
        return LocalRedmine.api().getIssues(mapOf("subject" to subject, "status_id" to "*")).awaitValue().issues!!.single()
    }

    /**
     * Every detail opened through detail is added here, so a screen closed early must be removed
     * first or close would tear it down a second time.
     */
    private val details = mutableListOf<ActivityController<IssueDetailActivity>>()

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun detail(id: Int?) = Robolectric.buildActivity(IssueDetailActivity::class.java,
        IssueDetailActivity.createIntent(app, id.toString())).setup().also { details += it }.get()

    // the detail listens on the app-wide EventBus while started
    @After
    fun close() = details.forEach { it.pause().stop().destroy() }

    /**
     * Reads the issue back from the server, so assertions see what was stored rather than what the
     * screen shows.
     */
    private fun issue(id: Int?) = LocalRedmine.api().getIssueDetail(id.toString()).awaitValue().issue!!

    /** Runs the main looper and its frames (layout of lists) until [condition] holds. */
    private fun settle(condition: () -> Boolean) =
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); condition() }

    /**
     * Depth-first search returning the first TextView, in child order, whose whole text equals
     * text; null when nothing matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun Activity.list() = findViewById<View>(R.id.recycler_view)

    /**
     * Throws if no fragment has that tag, so callers first settle until it exists.
     */
    private fun Activity.fragmentView(tag: String) =
        (this as IssueDetailActivity).supportFragmentManager.findFragmentByTag(tag).let { (it as DialogFragment).requireView() }

    @Test
    fun issueShowsItsSubjectAndCustomField() {
        val activity = detail(1)
        // Waiting for "major" ensures the custom fields have been loaded before the title and
        // field name are checked.
        settle { "major" in texts(activity.list()) }
        assertEquals("First issue", activity.supportActionBar!!.title)
        assertTrue("Severity" in texts(activity.list()))
    }

    @Test
    fun typedCommentIsSentAndAnEmptyOneIsNot() {
        val issue = newIssue("Comments ${System.nanoTime()}")
        val activity = detail(issue.id)
        settle { activity.supportActionBar!!.title == issue.subject }
        // The blank comment goes first; the assertion below shows it never reaches the server,
        // since only the real comment is in the journals.
        listOf("  ", "A comment from the screen").forEach { comment ->
            activity.findViewById<View>(R.id.action_add).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.input_comment).setText(comment)
            dialog.findViewById<View>(R.id.tv_add_comment).performClick()
        }
        settle { "A comment from the screen" in texts(activity.list()) }
        // Settling on the list first means the real comment's request has finished before the
        // server is queried.
        assertEquals(listOf("A comment from the screen"), issue(issue.id).journals!!.map { it.notes })
    }

    /** Picks [file] in the detail's file picker and attaches it through the preview. */
    private fun attach(activity: IssueDetailActivity, file: File) {
        shadowOf(activity).clickMenuItem(R.id.action_attach_files)
        settle { activity.supportFragmentManager.findFragmentByTag("file_picker") != null }
        activity.fragmentView("file_picker").findViewById<View>(R.id.ll_select_type).performClick()
        // Tapping the type row starts a picker activity for a result; the test answers it directly
        // with the file path instead of running that activity.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("result_file_path", file.path))
        // The picker's attach button leads to the preview dialog, whose own attach button starts
        // the upload.
        activity.fragmentView("file_picker").findViewById<View>(R.id.btn_attach_files).performClick()
        settle { activity.supportFragmentManager.findFragmentByTag("file_preview") != null }
        activity.fragmentView("file_preview").findViewById<View>(R.id.btn_attach_files).performClick()
        // Returns only once the detail lists the new file, so the next attach or server check
        // follows a finished upload.
        fileRow(activity, file.name)
    }

    /** The row of the attached file [name] in the detail, its horizontal list scrolled to it once the detail shows it. */
    private fun fileRow(activity: Activity, name: String): View {
        var row: View? = null
        settle {
            // The files list is the horizontal RecyclerView with an AttachFileAdapter that sits
            // first inside one of the detail list's rows.
            val files = (activity.list() as ViewGroup).children.mapNotNull { (it as? ViewGroup)?.getChildAt(0) as? RecyclerView }
                .firstOrNull { it.adapter is AttachFileAdapter }
            // at stays -1 while the list or the file is missing; the view-holder lookup then gives
            // null and the poll continues.
            val at = (files?.adapter as? AttachFileAdapter)?.data?.indexOfFirst { it.filename == name } ?: -1
            // A RecyclerView only binds holders for positions on screen, so it scrolls to the
            // file, and the next settle lays it out.
            if (at >= 0) files!!.scrollToPosition(at)
            row = files?.findViewHolderForAdapterPosition(at)?.itemView
            row != null
        }
        return row!!
    }

    @Test
    fun pickedImageIsAttachedPagedAnnotatedAndDeleted() {
        val issue = newIssue("Files ${System.nanoTime()}")
        // A text file and an 8 by 8 PNG are written to the cache dir; only the PNG is an image.
        val notes = File(app.cacheDir, "notes-${System.nanoTime()}.txt").apply { writeText("notes") }
        val image = File(app.cacheDir, "picked-${System.nanoTime()}.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // turned while the picker shows, the detail comes back without it, and it opens again
        shadowOf(detail(issue.id)).clickMenuItem(R.id.action_attach_files)
        settle { details.last().get().supportFragmentManager.findFragmentByTag("file_picker") != null }
        // recreate() rebuilds the activity as after a configuration change.
        val activity = details.last().recreate().get()
        settle { activity.supportFragmentManager.findFragmentByTag("file_picker") == null }
        attach(activity, notes)
        attach(activity, image)
        // Attachments come back in upload order, notes first.
        assertEquals(listOf(notes.name, image.name), issue(issue.id).attachments!!.map { it.filename })

        // the gallery pages the issue's images; its edit opens the editor, whose saved drawing is attached
        fileRow(activity, image.name).performClick()
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The gallery holds one page because the notes file is no image.
        assertEquals(1, gallery.findViewById<ViewPager>(R.id.viewpager).adapter!!.count)
        shadowOf(gallery).clickMenuItem(R.id.action_edit)
        val edit = Robolectric.buildActivity(ImageEditActivity::class.java, shadowOf(gallery).nextStartedActivity).setup().get()
        shadowOf(edit).clickMenuItem(R.id.action_save)
        settle { edit.isFinishing }
        // The saved drawing's name comes from the path the editor returns as its result.
        val edited = File(shadowOf(edit).resultIntent.getStringExtra("bundle_image_path")!!).name
        // The server lists the edited drawing third, after the two picked files.
        assertEquals(listOf(notes.name, image.name, edited), issue(issue.id).attachments!!.map { it.filename })
        // the issue opened again, with a file that is no image before both: the gallery opens on the tapped image
        val reopened = detail(issue.id)
        fileRow(reopened, image.name).performClick()
        val again = Robolectric.buildActivity(ImageGalleryActivity::class.java, shadowOf(reopened).nextStartedActivity).setup().get()
        // The issue now has two images, the picked one and the drawing; the title shows the tapped
        // one as the first of them.
        assertEquals("1 / 2", again.supportActionBar!!.title)
        // back to the first detail: the second stops, as on a device, and no longer hears the delete
        details.removeAt(details.lastIndex).pause().stop().destroy()

        // a long press on a file asks, then deletes it from the server
        fileRow(activity, image.name).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The screen drops the row only after the delete, and the server check below confirms the
        // drawing and notes file remain.
        settle { activity.list().withText(image.name) == null }
        assertEquals(listOf(notes.name, edited), issue(issue.id).attachments!!.map { it.filename })
    }

    @Test
    fun historyListsTheChangeWithStatusNames() {
        val issue = newIssue("History ${System.nanoTime()}")
        // The status is changed on the server before the detail opens, so the history holds one
        // status change from the new issue's status to id 2.
        LocalRedmine.api().getIssueEdit(issue.id.toString(), mapOf("issue[status_id]" to "2")).await()
        val activity = detail(issue.id)
        shadowOf(activity).clickMenuItem(R.id.action_history)
        val history = Robolectric.buildActivity(IssueHistoryChangeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        settle { texts(history.list()).any { "Status: New → In Progress" in it } }
    }

    @Test
    fun subIssuesOfAParentAreListedAndOpen() {
        val parent = newIssue("Parent ${System.nanoTime()}")
        // The child is created with the parent's id, which makes it a sub-issue of the parent.
        val child = newIssue("Child ${System.nanoTime()}", "issue[parent_issue_id]" to parent.id.toString())
        val activity = detail(parent.id)
        shadowOf(activity).clickMenuItem(R.id.action_sub_issues)
        val subIssues = Robolectric.buildActivity(SubIssuesActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Rows show the child as "#id subject"; the exact text is both the wait condition and the
        // row that is tapped.
        settle { subIssues.list().withText("#${child.id} ${child.subject}") != null }
        subIssues.list().withText("#${child.id} ${child.subject}")!!.performClick()
        // Tapping a row starts a screen for that child, identified by its id in bundle_issue_id.
        assertEquals(child.id.toString(), shadowOf(subIssues).nextStartedActivity.getStringExtra("bundle_issue_id"))
    }

    @Test
    fun menuLogsTimeAndOpensEditSubIssueChecklistAndWatchers() {
        val issue = newIssue("Menu ${System.nanoTime()}")
        val activity = detail(issue.id)
        settle { activity.supportActionBar!!.title == issue.subject }
        shadowOf(activity).clickMenuItem(R.id.action_add_time)
        val time = ShadowDialog.getLatestDialog()
        // The activities spinner gets its adapter only after its data loads, so the dialog is
        // filled in after that.
        settle { time.findViewById<Spinner>(R.id.sp_activities).adapter != null }
        // The format button is pressed before "1.5" is typed, and the server must then report 1.5
        // spent hours.
        time.findViewById<View>(R.id.btn_change_format).performClick()
        time.findViewById<EditText>(R.id.input_spent_hour).setText("1.5")
        time.findViewById<View>(R.id.tv_add_time_add).performClick()
        // Polls the server until the logged time shows up as the issue's spent hours.
        settle { issue(issue.id).spentHours == 1.5 }

        // Each menu item is clicked in turn, and the intent it started is collected in the same
        // order.
        val opened = listOf(R.id.action_edit, R.id.action_add_sub_issue, R.id.action_checklist, R.id.action_watchers).map {
            shadowOf(activity).clickMenuItem(it)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(IssueEditActivity::class.java.name, IssueEditActivity::class.java.name,
            ChecklistActivity::class.java.name, WatchersActivity::class.java.name), opened.map { it.component!!.className })
        assertTrue(opened.all { it.getStringExtra("bundle_issue_id") == issue.id.toString() })
        // Index 1 is the add-sub-issue item: it opens the same edit screen as Edit, but with the
        // parent flag set.
        assertTrue(opened[1].getBooleanExtra("bundle_issue_is_parent", false))
    }
}
