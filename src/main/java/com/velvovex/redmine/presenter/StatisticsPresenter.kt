/*
 * Loads the current user's time entries for the view's date range, in pages of ENTRY_LIMIT, and
 * passes them to StatsMapper to build three chart series. onRefresh resets the offset and the
 * accumulated list before the first request. Each response either shows the empty state, shows a
 * single page, or appends its entries and requests the next page until the accumulated size
 * reaches totalCount. offsetItems and timeEntryData hold this paging state between requests.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.domain.mapper.StatsMapper
import com.velvovex.redmine.view.BaseView

import java.util.HashMap

class StatisticsPresenter constructor(private val view: IStats) : BasePresenter() {

    companion object {
        private const val TAG = "StatisticsPresenter"
        private const val ENTRY_LIMIT = 100
    }

    private val timeEntryData: MutableList<TimeEntry> = mutableListOf()
    /**
     * Offset of the page being requested; it grows by ENTRY_LIMIT for each further page.
     */
    private var offsetItems: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() {
        offsetItems = 0
        timeEntryData.clear()
        fetchTimeReport(offsetItems)
    }

    /**
     * The parameter shadows the field; the recursive call passes the field after it has been
     * advanced.
     */
    private fun fetchTimeReport(offsetItems: Int) {
        view.showLoading()
        val params = HashMap<String, String>().apply {
            put("user_id", "me")
            put("from", view.fromDate())
            put("to", view.toDate())
            put("limit", ENTRY_LIMIT.toString())
            put("offset", "$offsetItems")
        }
        api.getTimeReport(params).subscribe({
            when {
                // Applies only to the first page; an empty list on a later page reaches showData,
                // which also shows the empty state.
                offsetItems == 0 && it.totalCount == 0 -> view.showEmptyTimeReport()
                // When totalCount is 80, the whole report arrives in one page and its entries are
                // shown directly.
                it.totalCount <= ENTRY_LIMIT -> {
                    timeEntryData.addAll(it.timeEntries)
                    showData(it.timeEntries)
                }
                else -> {
                    // Page through the report until every entry is loaded
                    timeEntryData.addAll(it.timeEntries)
                    // When totalCount is 250, pages at offsets 0, 100 and 200 bring the size to
                    // 100, 200 and then 250, and the third response shows all entries.
                    if (timeEntryData.size < it.totalCount) {
                        this.offsetItems += ENTRY_LIMIT
                        fetchTimeReport(this.offsetItems)
                    } else {
                        showData(timeEntryData)
                    }
                }
            }
            view.hideLoading()
        }, {
            ErrorRouteHelper.route(view, it)
            view.hideLoading()
        }).let { addSubscription(it) }
    }

    private fun showData(timeReport: List<TimeEntry>) {
        if (timeReport.isEmpty()) {
            view.showEmptyTimeReport()
            return
        }
        // Builds one mapper over the whole report and sends each of its three series to its own
        // chart.
        StatsMapper(timeReport).let {
            view.showProductiveDayChartData(it.productivityDayOfWeek)
            view.showCurrentMonthChartData(it.statsByProjects)
            view.showIssueChartData(it.statsByIssues)
        }
    }

    interface IStats : BaseView {

        fun fromDate(): String

        fun toDate(): String

        fun showTimeReport(entries: List<TimeEntry>)

        fun showEmptyTimeReport()

        fun showProductiveDayChartData(series: Map<String, Float>)

        fun showCurrentMonthChartData(series: Map<String, Float>)

        fun showIssueChartData(series: Map<Int, Float>)

        fun showLoading()

        fun hideLoading()
    }
}
