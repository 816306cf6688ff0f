/*
 * Checks that the status, tracker and priority pickers fetch their lists from the logged-in server
 * and store them in the local database, and that a later picker reads the stored rows. Each
 * presenter starts against a fake view, and the test waits for its showList call before reading
 * the tables.
 */
package com.velvovex.redmine

import com.orm.SugarRecord
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.presenter.SelectPriorityDialogPresenter
import com.velvovex.redmine.presenter.SelectStatusDialogPresenter
import com.velvovex.redmine.presenter.SelectTrackerDialogPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MetadataTest {

    @Before
    fun login() = LocalRedmine.login()

    @Test
    fun trackersStatusesAndPrioritiesAreStoredAndReadBack() {
        val statuses = FakeView(SelectStatusDialogPresenter.ISelectDialog::class.java)
        SelectStatusDialogPresenter(statuses.view).onCreate(null)
        val fromServer = statuses.await("showList")[0] as List<*>
        // Six statuses arrive from the server and are stored in the order listed below. Closed
        // keeps its closed flag through the round trip.
        assertEquals(6, fromServer.size)
        assertEquals(listOf("New", "In Progress", "Resolved", "Feedback", "Closed", "Rejected"),
            SugarRecord.listAll(Status::class.java).map { it.name })
        assertTrue(SugarRecord.listAll(Status::class.java).single { it.name == "Closed" }.isClosed)

        val trackers = FakeView(SelectTrackerDialogPresenter.ISelectDialog::class.java)
        SelectTrackerDialogPresenter(trackers.view).onCreate(null)
        trackers.await("showList")
        assertEquals(listOf("Bug", "Feature", "Support"), SugarRecord.listAll(Tracker::class.java).map { it.name })

        val priorities = FakeView(SelectPriorityDialogPresenter.ISelectDialog::class.java)
        SelectPriorityDialogPresenter(priorities.view).onCreate(null)
        priorities.await("showList")
        assertEquals(5, SugarRecord.listAll(Priority::class.java).size)

        // a second screen reads them from the database, with no request
        val again = FakeView(SelectStatusDialogPresenter.ISelectDialog::class.java)
        SelectStatusDialogPresenter(again.view).onCreate(null)
        // This reads with args instead of await, so the six statuses must already have been shown
        // by the time onCreate returns.
        assertEquals(6, (again.args("showList")[0] as List<*>).size)
    }
}
