/*
 * Builds project time statistics for a view. onRefreshData clears the counters and maps, requests
 * the project memberships, then pages through the time report in blocks of LIMIT_ITEM. Each page's
 * entries are summed into three maps, keyed by user name, activity name and spent-on date. The
 * maps go to the view when paging ends. The maps and counters are shared across the chained
 * requests, so a refresh must start with onRefreshData to clear them.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.view.BaseView
import java.util.TreeMap

class ProjectStatsPresenter(private val mView: IProjectStatistic) : BasePresenter() {

    /**
     * Running count of entries received so far. It is compared against the report's totalCount to
     * decide whether another page is needed.
     */
    private var mCurrentCounter = 0
    /**
     * Offset for the next page request. It grows by LIMIT_ITEM for each extra page, e.g. 0, 100,
     * 200.
     */
    private var mSkipCount = 0
    /**
     * Hours summed per user name. Like the two maps below, it is filled by getUsersTime and read
     * by showResult.
     */
    private val mUserTimeStats = mutableMapOf<String, Double>()
    private val mActivityStats = mutableMapOf<String, Double>()
    private val mTimeDateStats = mutableMapOf<String, Double>()

    fun onRefreshData() {
        mCurrentCounter = 0
        mSkipCount = 0
        mUserTimeStats.clear()
        mActivityStats.clear()
        mTimeDateStats.clear()
        fetchProjectTeam()
        fetchStatsProject(mCurrentCounter)
    }

    private fun fetchProjectTeam() {
        // Requests up to LIMIT_ITEM memberships. The empty error handler drops any failure.
        addSubscription(api.getMembershipsForProject(mView.projectId(), hashMapOf("limit" to LIMIT_ITEM.toString()))
                .subscribe({
                    it?.memberships?.let { mView.showProjectTeam(it) }
                }, {}))
    }

    private fun fetchStatsProject(offset: Int) {
        mView.showLoading()

        val params = hashMapOf<String, String>()
        // project_id is sent only when present and non-empty. The date range is sent only when
        // both ends are set.
        mView.projectId()?.takeUnless { it.isEmpty() }?.let { params.put("project_id", it) }
        params["limit"] = LIMIT_ITEM.toString()
        params["offset"] = offset.toString()
        if (!mView.fromDate().isNullOrEmpty() && !mView.toDate().isNullOrEmpty()) {
            params["from"] = mView.fromDate()!!
            params["to"] = mView.toDate()!!
        }

        addSubscription(api.getTimeReport(params)
                .subscribe({
                    val timeStats = it.timeEntries
                    if (!timeStats.isNullOrEmpty()) {
                        // A report whose totalCount fits in one page is summed and shown at once.
                        if (it.totalCount <= LIMIT_ITEM) {
                            mView.hideLoading()

                            getUsersTime(timeStats)
                            showResult()
                        } else {
                            getUsersTime(timeStats)

                            // Load the next page until all entries are fetched
                            if (mCurrentCounter < it.totalCount) {
                                mSkipCount += LIMIT_ITEM
                                fetchStatsProject(mSkipCount)
                            } else {
                                mView.hideLoading()

                                getUsersTime(timeStats)
                                showResult()
                            }
                        }

                        mCurrentCounter += timeStats.size
                    } else {
                        // An empty first page means there is no data at all. An empty later page
                        // ends paging, so the totals gathered so far are shown.
                        if (offset == 0) {
                            mView.showEmptyStats()
                        } else {
                            showResult()
                        }

                        mView.hideLoading()
                    }
                }, {
                    // Errors go to the view and the spinner is hidden, and no totals are shown for
                    // this request.
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }))
    }

    private fun showResult() {
        mView.showActivityStats(mActivityStats)
        mView.showUsersStatsTime(mUserTimeStats)

        mView.showTimeDayStats(mTimeDateStats)
        // TreeMap sorts the date keys in ascending string order.
        mView.showTimeDayStats(TreeMap(mTimeDateStats))
    }

    /**
     * Adds each entry's hours to its user, activity and date totals, starting at 0.0 for a new
     * key. For example, 2.5 and then 1.5 hours for one user gives 4.0. Throws if the user name,
     * activity name, spent-on or hours is null.
     */
    private fun getUsersTime(timeEntries: List<TimeEntry>?) {
        timeEntries?.forEach {
            val userName = it.user?.name!!
            val userTime = if (mUserTimeStats.containsKey(userName)) mUserTimeStats[userName]!! else 0.0
            mUserTimeStats[userName] = userTime + it.hours!!

            val activityName = it.activity?.name!!
            val activityTime = if (mActivityStats.containsKey(activityName)) mActivityStats[activityName]!! else 0.0
            mActivityStats[activityName] = activityTime + it.hours!!

            val timeDate = it.spentOn!!
            val dateTime = if (mTimeDateStats.containsKey(timeDate)) mTimeDateStats[timeDate]!! else 0.0
            mTimeDateStats[timeDate] = dateTime + it.hours!!
        }
    }

    interface IProjectStatistic : BaseView {
        fun showLoading()

        fun hideLoading()

        fun projectId(): String?

        fun projectName(): String?

        fun fromDate(): String?

        fun toDate(): String?

        fun showEmptyStats()

        fun showStatsList(list: List<TimeEntry>)

        fun showActivityStats(result: Map<String, Double>)

        fun showUsersStatsTime(result: Map<String, Double>)

        fun showTimeDayStats(result: Map<String, Double>)

        fun showProjectTeam(team: List<Membership>)
    }

    companion object {
        /**
         * Page size for both the membership and time report requests.
         */
        private const val LIMIT_ITEM = 100
        private const val TAG = "ProjectStatsPresenter"
    }
}
