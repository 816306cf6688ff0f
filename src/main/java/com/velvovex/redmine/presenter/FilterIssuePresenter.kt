/*
 * Loads the issue priorities, statuses and trackers that a filter screen offers, preferring rows
 * already saved in the local SugarRecord tables. For each kind, a non-empty local list goes
 * straight to the view. Otherwise the API is queried, and a non-empty reply is saved with
 * updateInTx and shown. Failures go to ErrorRouteHelper. onCreate starts all three loads, in that
 * order.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class FilterIssuePresenter(private val mView: IFilterIssue) : BasePresenter() {

    companion object {
        private const val TAG = "FilterIssuePresenter"
    }

    /**
     * Starts the three loads back to back. Cached kinds reach the view at once, while kinds
     * fetched from the network may arrive later.
     */
    fun onCreate() {
        fetchIssuePriorities()
        fetchIssueStatuses()
        fetchIssueTrackers()
    }

    /**
     * Fetch issues statuses
     */
    private fun fetchIssueStatuses() {
        val statuses = SugarRecord.listAll(Status::class.java)
        // A null result and an empty table both count as no cache. So the first opening, or any
        // time the table is still empty, triggers the network request.
        if (statuses == null || statuses.isEmpty()) {
            val subscription = api.issueStatus()
                    .subscribe({
                        // A missing or empty reply is neither saved nor shown. The view then gets
                        // no status list, and the next call queries the API again.
                        if (it.issueStatuses != null && it.issueStatuses?.isNotEmpty() == true) {
                            SugarRecord.updateInTx(it.issueStatuses)
                            mView.showIssueStatuses(it.issueStatuses)
                        }
                    }, {
                        ErrorRouteHelper.route(mView, it)
                    })
            // Registered with the base presenter so that this request is tracked along with its
            // other subscriptions.
            addSubscription(subscription)
        }else{
            mView.showIssueStatuses(statuses)
        }
    }

    /**
     * Fetch all issue trackers
     */
    private fun fetchIssueTrackers() {
        val trackers = SugarRecord.listAll(Tracker::class.java)
        // Uses the same cache-first rule as statuses, with the test written the other way round:
        // non-empty local rows win.
        if (trackers != null && trackers.isNotEmpty()) {
            mView.showIssueTrackers(trackers)
        } else {
            val subscription = api.issueTrackers()
                    .subscribe({
                        if (it.trackers != null && it.trackers?.isNotEmpty() == true) {
                            mView.showIssueTrackers(it.trackers)
                            SugarRecord.updateInTx(it.trackers)
                        }
                    }, {
                        ErrorRouteHelper.route(mView, it)
                    })
            addSubscription(subscription)
        }
    }

    /**
     * Fetch all issue priorities
     */
    private fun fetchIssuePriorities() {
        val priorities = SugarRecord.listAll(Priority::class.java)
        if (priorities == null || priorities.isEmpty()) {
            val subscription = api.issuePriorities()
                    .subscribe({
                        // Same rule as statuses, except the view is updated before the rows are
                        // saved.
                        if (it.priorities != null && it.priorities?.isNotEmpty() == true) {
                            mView.showIssuePriority(it.priorities)
                            SugarRecord.updateInTx(it.priorities)
                        }
                    }, {
                        ErrorRouteHelper.route(mView, it)
                    })
            addSubscription(subscription)
        } else {
            mView.showIssuePriority(priorities)
        }
    }


    /**
     * Callbacks the presenter drives. In any one fetch, each show method receives either the
     * cached rows or the freshly fetched ones, never both.
     */
    interface IFilterIssue : BaseView {
        fun projectId(): String?

        fun isFixedProject(): Boolean

        fun showIssuePriority(priorities: List<Priority>)

        fun showIssueStatuses(statuses: List<Status>)

        fun showIssueTrackers(trackers: List<Tracker>)
    }

}
