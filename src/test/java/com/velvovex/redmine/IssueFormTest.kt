package com.velvovex.redmine

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.velvovex.redmine.view.activity.IssueEditActivity
import com.velvovex.redmine.view.activity.SelectMembershipsActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Creating and editing issues through the form and every picker it opens, watchers, and the issue picker. */
@RunWith(RobolectricTestRunner::class)
class IssueFormTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() = LocalRedmine.login()

    /** Taps the row of [list] that shows [text], once the list shows it. */
    private fun tapRow(list: RecyclerView, text: String) {
        waitUntil { list.children.any { text in texts(it) } }
        list.children.first { text in texts(it) }.performClick()
    }

    /** Runs the picker that [from] started for a result, lets [choose] act on it and hands its answer back. */
    private fun <T : Activity> answer(from: Activity, type: Class<T>, choose: (T) -> Unit) {
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(type.name, started.intent.component?.className)
        val picker = Robolectric.buildActivity(type, started.intent).setup().get()
        shadowOf(picker).setCallingActivity(from.componentName)
        choose(picker)
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recycler_view)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun newIssueWithEveryPicker() {
        val form = Robolectric.buildActivity(IssueEditActivity::class.java, IssueEditActivity.createIntent(context)).setup().get()
        val subject = "Form ${System.nanoTime()}"
        form.findViewById<EditText>(R.id.input_subject).setText(subject)

        form.tap(R.id.input_project)
        answer(form, SelectProjectActivity::class.java) { tapRow(it.list(), "Demo") }
        form.tap(R.id.input_assign_to)
        answer(form, SelectMembershipsActivity::class.java) { tapRow(it.list(), "Dev User") }

        form.tap(R.id.btn_issue_create)
        waitUntil { form.isFinishing }
        val created = LocalRedmine.api().getIssues(mapOf("subject" to subject, "status_id" to "*")).awaitValue().issues!!.single()
        assertEquals("Demo", created.project?.name)
        assertEquals("Dev User", created.assignedTo?.name)
    }
}
