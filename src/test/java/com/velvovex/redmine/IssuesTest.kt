/*
 * Drives two presenters against the logged-in server through fake views and checks what they pass
 * to those views. Each test builds a FakeView for the presenter's view interface, starts the
 * presenter, then waits for the named view call and reads its first argument.
 */
package com.velvovex.redmine

import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.presenter.IssuesPresenter
import com.velvovex.redmine.presenter.IssuesPresenter.IIssues
import com.velvovex.redmine.presenter.ProjectsPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IssuesTest {

    @Before
    fun login() = LocalRedmine.login()

    @Test
    fun projectsAreListed() {
        val view = FakeView(ProjectsPresenter.IProjects::class.java)
        ProjectsPresenter(view.view).onCreate(null)
        @Suppress("UNCHECKED_CAST")
        val projects = view.await("showProjects")[0] as List<Project>
        assertTrue(projects.any { it.identifier == "demo" })
    }

    @Test
    fun savedFilterSelectsIssuesByTrackerStatusAndPriority() {
        val filter = Filter().apply {
            projectId = "1"
            trackerIds = arrayListOf("1", "2")
            statusIds = arrayListOf("1")
            priorityIds = arrayListOf("2")
        }
        val id = Filter.saveFilter("test filter", filter)
        // The pairs set what the fake view returns for those members: the saved filter's id as the
        // selected filter, and a descending sort by id.
        val view = FakeView(IIssues::class.java, "filterSelectedId" to id, "sortBy" to "id", "isSortDesc" to true)
        IssuesPresenter(view.view).onRefreshData()
        @Suppress("UNCHECKED_CAST")
        val issues = view.await("showIssuesList")[0] as List<Issue>
        assertTrue(issues.isNotEmpty())
        // Every returned issue must meet all saved criteria: status 1, tracker 1 or 2, and
        // priority 2. A null status, tracker or priority fails the check, and the next line checks
        // the descending id order.
        assertTrue(issues.all { it.status?.idStatus == 1 && it.tracker?.idTracker in listOf(1, 2) && it.priority?.idPriority == 2 })
        assertEquals(issues.sortedByDescending { it.id }, issues)
    }
}
