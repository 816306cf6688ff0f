/*
 * Loads the current user, then pages through that user's time entries for the view's date range.
 * The entries go to StatsMapper and TimeReportUtils for the charts and the latest report sections.
 * The profile request starts the first report page. Each report page is appended to timeEntryData,
 * and offsetItems advances by ENTRY_LIMIT until all entries are held. Every request's Disposable
 * is registered with addSubscription.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.mapper.StatsMapper
import com.velvovex.redmine.domain.mapper.TimeReportUtils
import com.velvovex.redmine.domain.vo.TimeReportSection
import com.velvovex.redmine.view.BaseView
import java.util.HashMap

/**
 * Loads the current user's profile and time report statistics.
 */

class ProfilePresenter(private val view: IProjects) : BasePresenter() {

    /**
     * Offset of the next report page. fetchTimeReport advances it, and fetchProfile starts the
     * report from its current value.
     */
    var offsetItems = 0
    /**
     * Entries gathered across pages when the total exceeds one page.
     */
    var timeEntryData = ArrayList<TimeEntry>()

    override fun onCreate(savedInstanceState: Bundle?) {
        fetchProfileData()
    }

    fun fetchProfileData() {
        fetchProfile()
    }

    private fun fetchProfile() {
        view.showLoading()
        val disposable = api.currentUser()
                .subscribe({ userDto ->
                    fetchTimeReport(offsetItems)
                    view.showProfile(userDto?.user!!)
                }, { throwable ->
                    view.hideLoading()
                    ErrorRouteHelper.route(view, throwable)
                })
        addSubscription(disposable)
    }

    /**
     * When totalCount is 250, pages at offsets 0, 100 and 200 are appended, giving 100, 200 and
     * then 250 entries. Only when the size reaches totalCount is the full list passed to showData.
     */
    internal fun fetchTimeReport(offset: Int) {
        view.showLoading()
        val options = HashMap<String, String>()
        options["user_id"] = "me"
        options["from"] = view.fromDate()
        options["to"] = view.toDate()
        options["limit"] = ENTRY_LIMIT.toString()
        options["offset"] = offset.toString()

        val disposable = api.getTimeReport(options)
                .subscribe({ timeEntriesDto ->
                    when {
                        // A zero total on the first page shows the empty state. A null response
                        // fails this check and is then ignored by the next branch.
                        offset == 0 && timeEntriesDto?.totalCount == 0 -> view.showEmptyTimeReport()
                        timeEntriesDto == null -> {}
                        // One page covers everything, so only this page's entries are shown,
                        // though they are still appended to timeEntryData.
                        timeEntriesDto.totalCount <= ENTRY_LIMIT -> {
                            timeEntryData.addAll(timeEntriesDto.timeEntries)
                            showData(timeEntriesDto.timeEntries)
                        }
                        else -> {
                            timeEntryData.addAll(timeEntriesDto.timeEntries)
                            if (timeEntryData.size < timeEntriesDto.totalCount) {
                                offsetItems += ENTRY_LIMIT
                                fetchTimeReport(offsetItems)
                            }
                            else {
                                showData(timeEntryData)
                            }
                        }
                    }
                    view.hideLoading()
                }, {
                    throwable ->
                    ErrorRouteHelper.route(view, throwable)
                    view.hideLoading()
                })
        addSubscription(disposable)
    }

    internal fun showData(data: List<TimeEntry>) {
        if (data.isEmpty()) {
            view.showEmptyTimeReport()
            return
        }

        val statsMapper = StatsMapper(data)

        view.showProductiveDayChartData(statsMapper.productivityDayOfWeek)
        view.showCurrentMonthChartData(statsMapper.statsByProjects)

        //first 7 time report items
        val reportUtils = TimeReportUtils()
        val sections = reportUtils.convert(data)
        // Keeps at most the first seven sections: ten sections yield seven, and three yield three.
        val firstSections = sections.chunked(7).first()
        // The section totals are read from the same TimeReportUtils instance that ran convert.
        view.showLastTimeEntries(firstSections, reportUtils.getSectionTotalTime().toMutableMap())
    }

    //------------------------------
    //          Listener
    //------------------------------

    interface IProjects : BaseView {
        fun showProfile(mine: User)
        fun showProductiveDayChartData(aggregated: Map<String, Float>)
        fun showCurrentMonthChartData(aggregated: Map<String, Float>)
        fun showLastTimeEntries(items: List<TimeReportSection>, sectionTime: MutableMap<String, Double>)
        fun showEmptyTimeReport()
        /**
         * fromDate and toDate are sent unchanged as the report's from and to filters.
         */
        fun fromDate(): String
        fun toDate(): String
        fun showLoading()
        fun hideLoading()
    }

    companion object {
        private const val ENTRY_LIMIT = 100
    }
}
