/*
 * Loads time entries for a user or project page by page for a view, and deletes single entries.
 * onCreate calls onRefresh, which resets the offset to zero, while onLoadMore reuses the running
 * offset until it reaches the server's total count. Both paths go through fetchTimeEntries, which
 * builds the query from the view's optional ids. It reads the isRefresh flag, set just before, to
 * replace the list or append to it. The offset and total counters are shared state, and each
 * subscription is passed to addSubscription.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.view.BaseView

class LastTimeEntryPresenter(private val mView: ITimeEntry) : BasePresenter() {

    interface ITimeEntry : BaseView {

        fun userId(): String?

        fun projectId(): String?

        fun showTimeReport(entries: List<TimeEntry>)

        fun showTimeReportLoadMore(entries: List<TimeEntry>)

        fun showEmptyList()

        fun showLoading()

        fun showLoadMoreFail()

        fun showLoadMoreEndData()

        fun hideLoading()

        fun isEditable(): Boolean

        fun showSuccessUpdateTime()

        fun showSuccessDeleteTime()

    }

    private var mCurrentCounter = 0
    /**
     * Starts at LIMIT_ITEM so a load-more before any response still fetches, since 0 < 50.
     */
    private var mTotalCountItems = LIMIT_ITEM
    private var isRefresh = false
    private var isLoadMore = false

    fun onRefresh() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchTimeEntries(mCurrentCounter)
    }

    fun onLoadMore() {
        isLoadMore = true
        isRefresh = false
        // Example: after two pages of 50 with totalCount 120, the counter is 100 < 120, so offset
        // 100 is requested; once the counter reaches 120, the end-of-data message shows instead.
        if (mCurrentCounter < mTotalCountItems) {
            fetchTimeEntries(mCurrentCounter)
        } else {
            mView.showLoadMoreEndData()
        }
    }

    private fun fetchTimeEntries(offset: Int) {
        // The spinner shows only on refresh, so load-more keeps the current list on screen.
        if (isRefresh && !isLoadMore) {
            mView.showLoading()
        }
        val mapParams = HashMap<String, String>()
        // A null id is left out of the query instead of being sent as a parameter.
        mView.userId()?.let {
            mapParams["user_id"] = it
        }
        mView.projectId()?.let {
            mapParams["project_id"] = it
        }
        mapParams["offset"] = offset.toString()
        mapParams["limit"] = LIMIT_ITEM.toString()
        api.getTimeReport(mapParams)
                .subscribe(
                        { result ->
                            val timeEntries = result.timeEntries
                            // An empty page shows the empty-list state even during load-more, and
                            // leaves both counters unchanged.
                            if (timeEntries != null && timeEntries.isNotEmpty()) {
                                if (isRefresh) {
                                    mView.showTimeReport(timeEntries)
                                } else {
                                    mView.showTimeReportLoadMore(timeEntries)
                                }
                                // The total is re-read from every response, so the load-more limit
                                // follows the server's current count.
                                mTotalCountItems = result.totalCount
                                mCurrentCounter += timeEntries.size
                            } else {
                                mView.showEmptyList()
                            }
                            mView.hideLoading()
                        },
                        { e ->
                            ErrorRouteHelper.route(mView, e)
                            mView.hideLoading()
                            // The load-more failure notice appears only after something has
                            // loaded; a failed first load gets only the routed error.
                            if (mCurrentCounter > 0) {
                                mView.showLoadMoreFail()
                            }
                        }
                ).also { addSubscription(it) }
    }

    fun deleteTimeEntry(id: String?) {
        mView.showLoading()
        // On success the view is notified, but no refetch starts here.
        api.getTimeEntryDelete(id)
                .subscribe(
                        {
                            Log.i(TAG, "Success")
                            mView.hideLoading()
                            mView.showSuccessDeleteTime()
                        },
                        {
                            Log.i(TAG, "Error")
                            ErrorRouteHelper.route(mView, it)
                            mView.hideLoading()
                        }
                ).also {
                    addSubscription(it)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onRefresh()
    }

    companion object {
        private const val TAG = "LastTimeEntryPresenter"
        private const val LIMIT_ITEM = 50
    }
}
