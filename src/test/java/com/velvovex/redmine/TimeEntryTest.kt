package com.velvovex.redmine

import com.orm.SugarRecord
import com.velvovex.redmine.domain.dto.time_entry.TimeEntryActivity
import com.velvovex.redmine.presenter.SpentTimeDialogPresenter
import com.velvovex.redmine.presenter.SpentTimeDialogPresenter.ISpentTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimeEntryTest {

    @Before
    fun login() = LocalRedmine.login()

    private fun record(time: String, digits: Boolean, comment: String): Long {
        val view = FakeView(ISpentTime::class.java, "issueId" to "1", "time" to time, "spentOn" to Date(),
            "comment" to comment, "isDigitTimeFormat" to digits, "doneRatio" to 20)
        val presenter = SpentTimeDialogPresenter(view.view)
        presenter.onCreate(null)
        view.await("showTimeActivities")
        presenter.recordTime()
        return view.await("showSuccessAddedTime")[0] as Long
    }

    @Test
    fun timeIsLoggedOnAnIssueAndListed() {
        val comment = "logged ${System.nanoTime()}"
        assertEquals(TimeUnit.MINUTES.toMillis(90), record("1.5", true, comment))
        assertTrue(SugarRecord.listAll(TimeEntryActivity::class.java).isNotEmpty())

        val entries = LocalRedmine.api().getTimeReport(mapOf("issue_id" to "1", "limit" to "100"))
            .awaitValue().timeEntries
        assertEquals(1.5f, entries.single { it.comments == comment }.hours!!.toFloat(), 0.001f)
        assertEquals(20, LocalRedmine.api().getIssueDetail("1").awaitValue().issue!!.doneRatio)
    }

    @Test
    fun hoursAndMinutesFormatIsConverted() {
        assertEquals(TimeUnit.MINUTES.toMillis(75), record("1:15", false, "clock format"))
    }
}
