/*
 * Loads issue priorities, statuses and trackers, reading each from the local Sugar ORM table when
 * it has rows and otherwise from the API, then fetches the issue's journal history once all three
 * are marked loaded. onCreate calls onRefresh, which shows loading and starts the three lookups in
 * order. Each lookup sets its own flag and calls checkLoadData, and that method fetches the detail
 * only when all three flags are true. Network subscriptions go to addSubscription. Errors hide
 * loading and are passed to ErrorRouteHelper.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.journals.Journal
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class IssueHistoryPresenter(private val mView: IIssueHistory) : BasePresenter() {

    /**
     * Together these three flags gate checkLoadData. Each one turns true on a cache hit or on any
     * successful response, even one with an empty list, and false on an error. onRefresh does not
     * reset them.
     */
    private var isLoadedPriorities: Boolean = false
    private var isLoadedStatus: Boolean = false
    private var isLoadedTracker: Boolean = false

    companion object {
        private const val TAG = "IssueHistoryPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onRefresh()
    }

    fun onRefresh() {
        mView.showLoading()

        fetchIssuePriorities()
        fetchIssueStatuses()
        fetchIssueTrackers()
    }

    /**
     * Does nothing when issueId is null or blank. In that case this method neither requests
     * journals nor hides loading.
     */
    private fun fetchIssueDetail() {
        if (!mView.issueId().isNullOrBlank()) {
            mView.showLoading()

            val observable = api.getIssueDetail(mView.issueId())

            val disposable = observable.subscribe(
                    { issue ->

                        val journals = issue?.issue?.journals

                        // A null issue, a null journals list and an empty list all lead to the
                        // empty state.
                        if (journals != null && journals.isNotEmpty()) {
                            mView.showJournals(journals)
                        } else {
                            mView.showEmptyList()
                        }

                        mView.hideLoading()
                    },
                    { error ->

                        mView.hideLoading()
                        ErrorRouteHelper.route(mView, error)
                    }
            )

            addSubscription(disposable)
        }
    }

    private fun fetchIssueStatuses() {
        val cachedStatusList = SugarRecord.listAll(Status::class.java)

        // The cache branch runs synchronously, so checkLoadData may run before the next lookup has
        // even started.
        if (cachedStatusList != null && cachedStatusList.isNotEmpty()) {
            isLoadedStatus = true
            mView.showIssueStatuses(cachedStatusList)

            checkLoadData()
        } else {
            val observable = api.issueStatus()

            val disposable = observable.subscribe(
                    { issuesStatusDto ->

                        isLoadedStatus = true
                        // The flag above is set before this check, so an empty or null server list
                        // still opens the gate. Nothing is cached or shown in that case.
                        val statusList = issuesStatusDto.issueStatuses

                        if (statusList != null && statusList.isNotEmpty()) {
                            // Saving the list means the next call takes the cache branch instead
                            // of calling the API.
                            SugarRecord.updateInTx(statusList)

                            mView.showIssueStatuses(statusList)
                        }
                        checkLoadData()
                    },
                    { error ->

                        mView.hideLoading()
                        ErrorRouteHelper.route(mView, error)
                        // Clearing the flag keeps the gate closed, so the journals are not fetched
                        // after this failure.
                        isLoadedStatus = false
                    }
            )

            addSubscription(disposable)
        }
    }

    private fun fetchIssueTrackers() {
        val cachedTrackersList = SugarRecord.listAll(Tracker::class.java)

        if (cachedTrackersList != null && cachedTrackersList.isNotEmpty()) {
            mView.showIssueTrackers(cachedTrackersList)
            isLoadedTracker = true

            checkLoadData()
        } else {
            // Trackers follow the same cache-or-API pattern as statuses. Here the list is shown
            // before it is saved.
            val observable = api.issueTrackers()
            val disposable = observable.subscribe(
                    { trackerDto ->

                        isLoadedTracker = true
                        val trackerList = trackerDto.trackers

                        if (trackerList != null && trackerList.isNotEmpty()) {
                            mView.showIssueTrackers(trackerList)
                            SugarRecord.updateInTx(trackerList)
                        }

                        checkLoadData()
                    },
                    { error ->

                        isLoadedTracker = false
                        mView.hideLoading()
                        ErrorRouteHelper.route(mView, error)
                    }
            )

            addSubscription(disposable)
        }
    }

    private fun fetchIssuePriorities() {
        val cachedPriorities = SugarRecord.listAll(Priority::class.java)

        if (cachedPriorities != null && cachedPriorities.isNotEmpty()) {
            isLoadedPriorities = true
            mView.showIssuePriority(cachedPriorities)

            checkLoadData()
        } else {
            // Priorities follow the same pattern. This is the first lookup onRefresh starts.
            val observable = api.issuePriorities()
            val disposable = observable.subscribe(
                    { priorities ->

                        isLoadedPriorities = true
                        val priorityList = priorities.priorities

                        if (priorityList != null && priorityList.isNotEmpty()) {
                            mView.showIssuePriority(priorityList)

                            SugarRecord.updateInTx(priorityList)
                        }

                        checkLoadData()
                    },
                    { error ->

                        isLoadedPriorities = false
                        mView.hideLoading()
                        ErrorRouteHelper.route(mView, error)
                    }
            )

            addSubscription(disposable)
        }
    }

    /**
     * Example, with all three tables cached on first load: the priorities check fails because the
     * status flag is false, the statuses check fails on the tracker flag, and the trackers call
     * finds all three true and fetches the detail. With network lookups, whichever response
     * arrives last triggers it.
     */
    private fun checkLoadData() {
        if (isLoadedPriorities && isLoadedTracker && isLoadedStatus) {
            fetchIssueDetail()
        }
    }

    /**
     * The contract the hosting screen implements. It supplies the issue id and receives lookup
     * lists, journals and loading-state calls.
     */
    interface IIssueHistory : BaseView {
        /**
         * A null or blank value makes fetchIssueDetail skip the request.
         */
        fun issueId(): String?

        fun showJournals(journals: List<Journal>)

        fun showEmptyList()

        fun showIssuePriority(priorities: List<Priority>)

        fun showIssueTrackers(trackers: List<Tracker>)

        fun showIssueStatuses(status: List<Status>)

        fun hideLoading()

        fun showLoading()
    }
}
