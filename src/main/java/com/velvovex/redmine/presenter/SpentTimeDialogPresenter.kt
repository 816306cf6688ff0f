/*
 * Drives a dialog that logs spent time against an issue or a project. On creation it loads the
 * list of time-entry activities, reading the local Sugar store first and falling back to the API,
 * which also caches the result; when an issue id is present it also loads the issue's done ratio.
 * recordTime builds form parameters from the view and sends a create or an update request,
 * depending on whether a time entry id exists. On success it calls addDoneIssue, which may write
 * the view's done ratio back to the issue and then reports the entered time in milliseconds.
 * doneRatioLoadFailed is set by fetchIssue and read by addDoneIssue.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.time_entry.TimeEntryActivity
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

import io.reactivex.Completable

import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SpentTimeDialogPresenter
constructor(private val view: ISpentTime) : BasePresenter() {

    private var issueActivityList: List<TimeEntryActivity> = emptyList()
    // Set only by the error path of fetchIssue; when true, addDoneIssue skips the done-ratio
    // update.
    private var doneRatioLoadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchTimeEntryActivity()
        fetchIssue()
    }

    fun recordTime() {
        view.showLoading()

        val params = HashMap<String, String>().apply {
            if (view.issueId() != null) put("time_entry[issue_id]", view.issueId().toString())
            if (view.projectId() != null) put("time_entry[project_id]", view.projectId().toString())
            put("time_entry[hours]", view.time())
            put("time_entry[spent_on]", view.spentOn().dateFormatted("yyyy-MM-dd"))
            put("time_entry[comments]", view.comment())
            if (issueActivityList.isNotEmpty()) {
                // The selected position indexes issueActivityList directly, so the view must list
                // the activities in the same order it received them through showTimeActivities. A
                // null idActivity leaves activity_id out of the request.
                val activityId = issueActivityList[view.selectedActivityPosition()].idActivity
                activityId?.let { put("time_entry[activity_id]", "$it") }
            }
        }

        routeRequest(params)
                .subscribe({ addDoneIssue() }, {
                    ErrorRouteHelper.route(view, it)
                    view.hideLoading()
                })
                .let { addSubscription(it) }
    }

    private fun fetchTimeEntryActivity() {
        val list = SugarRecord.listAll(TimeEntryActivity::class.java)
        // A null or empty local table triggers the network fetch; a non-empty table is used as is,
        // without refreshing from the server.
        if (list?.isEmpty() == false) {
            issueActivityList = list
            view.showTimeActivities(list)
        } else {
            view.showLoading()
            api.timeEntryActivity()
                    .subscribe({
                        view.hideLoading()
                        it.timeEntryActivities?.let {
                            issueActivityList = it
                            view.showTimeActivities(it)
                            // Saves the fetched activities so that later dialogs can read them
                            // from the local store instead of the API.
                            SugarRecord.updateInTx(it)
                        }
                    }, {
                        ErrorRouteHelper.route(view, it)
                        view.hideLoading()
                    })
                    .let { addSubscription(it) }
        }
    }

    private fun fetchIssue() {
        // A null, empty or whitespace-only issue id hides the done-ratio control, and no issue
        // request is made.
        if (view.issueId().isNullOrBlank()) {
            view.hideDoneRatio()
        } else {
            api.getIssueDetail(view.issueId()).subscribe({ issue ->
                issue?.issue?.let {
                    // The done ratio is shown in steps of ten percent
                    val doneRatio = if (it.doneRatio != 0) it.doneRatio/10 else it.doneRatio
                    // Integer division truncates, so 45 becomes 4 and 100 becomes 10; the zero
                    // branch gives the same result that dividing would.
                    view.showDoneRatio(doneRatio)
                }
            }, {
                doneRatioLoadFailed = true
                view.hideDoneRatio()
                ErrorRouteHelper.route(view, it)
            }).let { addSubscription(it) }
        }
    }

    private fun addDoneIssue() {
        val transformedTimer = transformTime()
        logI(this, "Transformed timer timer: $transformedTimer millis")
        // Both an issue id and a successful issue load are needed to send the done ratio;
        // otherwise success is reported straight away.
        if (view.issueId() != null && !doneRatioLoadFailed) {
            val params = HashMap<String, String>().apply {
                put("issue[done_ratio]", "${view.doneRatio()}")
            }
            api.getIssueEdit(view.issueId(), params)
                .subscribe({
                    view.showSuccessAddedTime(transformedTimer)
                    view.hideLoading()
                }, {
                    view.hideLoading()
                    ErrorRouteHelper.route(view, it)
                    // The time entry has already been saved by this point, so success is still
                    // reported after the done-ratio update fails.
                    view.showSuccessAddedTime(transformedTimer)
                })
                .let { addSubscription(it) }
        } else {
            view.showSuccessAddedTime(transformedTimer)
        }
    }

    private fun routeRequest(params: Map<String, String>): Completable {
        // A null or empty time entry id creates a new entry; any other id updates that existing
        // entry.
        return if (view.timeEntryId().isNullOrEmpty()) api.getTimeCreate(params)
        else api.getTimeEntryUpdate(view.timeEntryId(), params)
    }

    // Converts the entered time (decimal hours or "hours:minutes") to milliseconds
    private fun transformTime(): Long {
        return if (view.isDigitTimeFormat()) {
            // For decimal hours, "1.5" gives 90 minutes, which is 5,400,000 ms; toLong truncates
            // fractional minutes, and a non-numeric string throws NumberFormatException.
            TimeUnit.MINUTES.toMillis((view.time().toDouble() * 60).toLong())
        } else {
            val timer = view.time().split(":")
            if (timer.isNotEmpty()) {
                val hourToMillis = TimeUnit.HOURS.toMillis(timer.first().toLong())
                if (timer.size > 1) {
                    // For "1:30", 3,600,000 + 1,800,000 = 5,400,000 ms; when there are more than
                    // two parts, only the first and the last are used.
                    val minToMillis = TimeUnit.MINUTES.toMillis(timer.last().toLong())
                    hourToMillis + minToMillis
                } else hourToMillis
            } else 0L
        }
    }

    // Supplies the form values to the presenter and receives its results and loading state.
    interface ISpentTime : BaseView {

        fun timeEntryId(): String?

        fun issueId(): String?

        fun projectId(): String?

        fun selectedActivityPosition(): Int

        fun time(): String

        fun spentOn(): Date

        fun comment(): String

        /**
         * True when time() holds decimal hours, such as "1.5", and false when it holds
         * "hours:minutes".
         */
        fun isDigitTimeFormat(): Boolean

        fun showTimeActivities(activities: List<TimeEntryActivity>)

        fun showDoneRatio(ratio: Int)

        fun hideDoneRatio()

        /**
         * Sent unchanged as issue[done_ratio] after the time entry is saved.
         */
        fun doneRatio(): Int

        fun showSuccessAddedTime(time: Long)

        fun showLoading()

        fun hideLoading()

    }
}
