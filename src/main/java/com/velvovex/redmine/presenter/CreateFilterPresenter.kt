/*
 * Prepares the filter create and edit screen. On creation it starts three independent loads, for
 * priorities, statuses and trackers. Each load reads the local Sugar table when it has rows, and
 * otherwise asks the API, saves a non-empty result with updateInTx and shows it. Errors go to
 * ErrorRouteHelper. The view's filterId then decides between edit mode for the stored filter and
 * create mode. No loading indicator is shown during these requests.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class CreateFilterPresenter(view: ICreateFilter) : BasePresenter() {

    companion object {
        private const val TAG = "CreateFilterPresenter"
    }

    interface ICreateFilter : BaseView {
        fun showModeCreate()
        fun showModeEdit(filter: Filter)
        fun showIssuePriority(priorities: List<Priority>)
        fun showIssueStatuses(statuses: List<Status>)
        fun showIssueTrackers(trackers: List<Tracker>)
        fun filterId(): String
        fun showLoading()
        fun hideLoading()
    }

    private val mView: ICreateFilter = view

    override fun onCreate(savedInstanceState: Bundle?) {
        fetchIssuePriorities()
        fetchIssueStatuses()
        fetchIssueTrackers()

        // A non-empty id means editing. The !! assumes that the id matches a stored filter.
        when (!mView.filterId().isNullOrEmpty()) {
            true -> mView.showModeEdit(Filter.findById(mView.filterId())!!)
            else -> mView.showModeCreate()
        }
    }

    private fun fetchIssueStatuses() {
        val savedData = SugarRecord.listAll(Status::class.java)
        if (!savedData.isNullOrEmpty()) {
            mView.showIssueStatuses(savedData)
        } else {
            addSubscription(
                api.issueStatus().subscribe({
                    // A null or empty list from the server is ignored: nothing is saved and the
                    // view gets no statuses.
                    it.issueStatuses?.run {
                        if (isNotEmpty()) {
                            SugarRecord.updateInTx(this)
                            mView.showIssueStatuses(this)
                        }
                    }
                }, {
                    ErrorRouteHelper.route(mView, it)
                })
            )
        }
    }

    private fun fetchIssueTrackers() {
        val savedData = SugarRecord.listAll(Tracker::class.java)
        if (!savedData.isNullOrEmpty()) {
            mView.showIssueTrackers(savedData)
        } else {
            addSubscription(
                api.issueTrackers().subscribe({
                    it.trackers?.run {
                        if (isNotEmpty()) {
                            mView.showIssueTrackers(this)
                            SugarRecord.updateInTx(this)
                        }
                    }
                }, {
                    ErrorRouteHelper.route(mView, it)
                })
            )
        }
    }

    private fun fetchIssuePriorities() {
        // This reads the same Priority table that ChangePriorityPresenter fills, so colors chosen
        // there appear here.
        val savedData = SugarRecord.listAll(Priority::class.java)
        if (!savedData.isNullOrEmpty()) {
            mView.showIssuePriority(savedData)
        } else {
            addSubscription(
                api.issuePriorities().subscribe({
                    // Unlike ChangePriorityPresenter, this path saves the server list as it comes,
                    // without assigning default colors.
                    it.priorities?.run {
                        if (isNotEmpty()) {
                            mView.showIssuePriority(this)
                            SugarRecord.updateInTx(this)
                        }
                    }
                }, {
                    ErrorRouteHelper.route(mView, it)
                })
            )
        }
    }

}
