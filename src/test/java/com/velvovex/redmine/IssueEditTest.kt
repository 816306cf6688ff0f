/*
 * Tests IssueEditPresenter and IssueDetailPresenter without any screen, on FakeView views built
 * from the view interface and name-value pairs for what the presenter reads. After each presenter
 * call, await names the view callback the test expects and returns that call's arguments. Every
 * result is then checked by reading the issue back through the LocalRedmine API.
 */
package com.velvovex.redmine

import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.presenter.IssueDetailPresenter
import com.velvovex.redmine.presenter.IssueEditPresenter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IssueEditTest {

    @Before
    fun login() = LocalRedmine.login()

    /**
     * A null issueId makes the presenter create an issue, and any other id makes it edit that one.
     * [result] is the view callback the presenter should make on success.
     */
    private fun edit(issueId: String?, subject: String, result: String = "showSuccessTaskEdited"): FakeView<*> {
        val view = FakeView(IssueEditPresenter.IIssueEdit::class.java, "issueId" to issueId, "projectId" to "1",
            "subject" to subject, "description" to "Written by IssueEditTest", "estimatedHours" to "2",
            "doneRatio" to "10", "adapterCustomFields" to emptyList<Any>())
        IssueEditPresenter(view.view).editIssue()
        view.await(result)
        return view
    }

    private fun detail(id: String): Pair<FakeView<IssueDetailPresenter.IIssueDetail>, IssueDetailPresenter> {
        // Only the issue and project ids are given, which is all the detail presenter reads in
        // this test.
        val view = FakeView(IssueDetailPresenter.IIssueDetail::class.java, "getIssueId" to id, "getProjectId" to "1")
        return view to IssueDetailPresenter(view.view)
    }

    @Test
    fun issueIsCreatedEditedAndCommented() {
        val subject = "Created ${System.nanoTime()}"
        edit(null, subject)
        // status_id "*" lets the lookup match the new issue whatever status it got.
        val created = LocalRedmine.api().getIssues(mapOf("subject" to subject, "status_id" to "*"))
            .awaitValue().issues!!.single()
        assertEquals("Written by IssueEditTest", created.description)

        edit(created.id.toString(), "$subject edited")
        val (view, presenter) = detail(created.id.toString())
        // The refresh loads the issue, and showIssueDetail's first argument is the Issue the
        // presenter fetched.
        presenter.onRefresh()
        assertEquals("$subject edited", (view.await("showIssueDetail")[0] as Issue).subject)

        presenter.addCommentIssue("A comment from the test")
        view.await("showSuccessAddedComments")
        val journals = LocalRedmine.api().getIssueDetail(created.id.toString()).awaitValue().issue!!.journals
        // The newest journal is last, so it holds the comment just added.
        assertEquals("A comment from the test", journals!!.last().notes)
    }
}
