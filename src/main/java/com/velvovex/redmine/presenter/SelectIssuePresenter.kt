/*
 * Loads Redmine issues into a selection view, either as pages of 25 filtered by the view's current
 * choices or as results of a text or issue-number search. onCreate starts with onRefresh, which
 * resets the paging state and fetches offset 0. onLoadMoreData then requests the next offset until
 * the server's total count is reached. The isRefresh and isLoadMore flags decide whether a
 * response replaces the list or is appended to it. Every request's subscription goes through
 * addSubscription.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.search.SearchDto
import com.velvovex.redmine.view.BaseView

import io.reactivex.Observable

class SelectIssuePresenter(private val view: ISelectIssue) : BasePresenter() {
    interface ISelectIssue : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showIssuesList(issues: List<Issue>)
        fun showIssuesLoadMore(list: List<Issue>)
        fun showEmptyList()
        fun showLoadMoreFail()
        fun showLoadMoreEndData()
        fun projectId(): String?
        fun customQueryId(): String?
        fun trackerId(): String?
        fun statusId(): String?
        fun priorityId(): String?
        fun authorId(): String?
        fun updateDate(): String?
        fun assignToId(): String?
    }

    /**
     * Set by onRefresh and onLoadMoreData. They are read when a response arrives, so they pick
     * replace or append for it.
     */
    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false

    /**
     * Offset of the next page: the sum of issue counts received since the last refresh.
     */
    private var mCurrentCounter = 0
    /**
     * Starts at the page size so the first load-more check passes before any response has set the
     * server total.
     */
    private var mTotalCountItems = LIMIT_ITEM

    fun onRefresh() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchIssuesFromProject(0)
    }

    fun onLoadMoreData() {
        isLoadMore = true
        isRefresh = false
        // Example: with a total of 60, after pages of 25 and 25 the counter is 50, so offset 50 is
        // fetched; at 60 the end is shown instead.
        if (mCurrentCounter < mTotalCountItems) {
            fetchIssuesFromProject(mCurrentCounter)
        } else {
            view.showLoadMoreEndData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onRefresh()
    }

    private fun fetchIssuesFromProject(offset: Int) {
        // The loading indicator is shown only for a refresh. Load-more keeps the list visible.
        if (isRefresh && !isLoadMore) {
            view.showLoading()
        }
        val map = HashMap<String, String>()
        if (!view.projectId().isNullOrEmpty()) {
            map["project_id"] = view.projectId()!!
        }
        // A saved query replaces the individual filters
        if (!view.customQueryId().isNullOrEmpty()) {
            map["query_id"] = view.customQueryId()!!
        } else {
            if (!view.trackerId().isNullOrEmpty()) {
                map["tracker_id"] = view.trackerId()!!
            }
            if (!view.statusId().isNullOrEmpty()) {
                map["status_id"] = view.statusId()!!
            }
            if (!view.priorityId().isNullOrEmpty()) {
                map["priority_id"] = view.priorityId()!!
            }
            // Only null excludes these three filters, so an empty string is still put in the map.
            if (view.authorId() != null) {
                map["author_id"] = view.authorId()!!
            }
            if (view.updateDate() != null) {
                // The date goes in with a ">=" prefix, which asks for issues updated on or after
                // it.
                map["updated_on"] = ">=${view.updateDate()}"
            }
            if (view.assignToId() != null) {
                map["assigned_to_id"] = view.assignToId()!!
            }
        }

        map["offset"] = offset.toString()
        map["limit"] = LIMIT_ITEM.toString()

        val subscription = api.getIssues(map)
                .subscribe(
                        {
                            view.hideLoading()

                            // An empty response, even on load-more, shows the empty state and
                            // leaves the counter unchanged.
                            if(!it?.issues.isNullOrEmpty()) {
                                val issues = it?.issues!!
                                if (isRefresh) {
                                    view.showIssuesList(issues)
                                } else {
                                    view.showIssuesLoadMore(issues)
                                    // A page shorter than 25 means no further pages exist.
                                    if (issues.size < LIMIT_ITEM)
                                        view.showLoadMoreEndData()
                                }

                                // Replaces the initial guess with the server's total, which
                                // onLoadMoreData compares against.
                                mTotalCountItems = it.totalCount!!
                                mCurrentCounter += issues.size
                            } else {
                                view.showEmptyList()
                            }
                        },
                        {
                            ErrorRouteHelper.route(view, it)
                            view.hideLoading()
                            // A load-more failure is signalled only once some items have already
                            // been loaded.
                            if (mCurrentCounter > 0) {
                                view.showLoadMoreFail()
                            }
                            Log.i(TAG, "Error")
                        }
                )
        addSubscription(subscription)
    }

    fun search(text: String?) {
        // Redmine's search API looks at text only: a number, with or without '#', is looked up as an issue id
        text?.trim()?.removePrefix("#")?.toIntOrNull()?.let { number ->
            view.showLoading()
            // status_id "*" also includes closed issues, so a number like "#123" finds issue 123
            // whatever its state.
            addSubscription(api.getIssues(mapOf("issue_id" to number.toString(), "status_id" to "*")).subscribe({
                view.hideLoading()
                if (it.getIssues().isEmpty()) view.showEmptyList() else view.showIssuesList(it.getIssues())
            }, {
                ErrorRouteHelper.route(view, it)
                view.hideLoading()
            }))
            // Skips the text search once a number was recognised.
            return
        }
        val map = HashMap<String, String>()
        // Text shorter than three characters after trimming starts no request. The untrimmed text
        // is sent as the query.
        if (text != null && text.trim().length > 2) {
            view.showLoading()
            map["q"] = text
            map["issues"] = "1"
            // Search results come as one page of up to 100 issue hits, so load-more is ended right
            // after they are shown.
            map["limit"] = "100"

            val subscription = searchRouteCall(map)
                    .subscribe({
                        view.hideLoading()
                        if (!it.results.isNullOrEmpty()) {
                            val issuesList = ArrayList<Issue>()
                            for (item in it.results) {
                                // Search hits carry only an id and title, so each issue is built
                                // from those two values.
                                issuesList.add(Issue(item.id, item.titleSearch))
                            }

                            view.showIssuesList(issuesList)
                            view.showLoadMoreEndData()
                        } else {
                            view.showEmptyList()
                        }

                    },
                            {
                                ErrorRouteHelper.route(view, it)
                                view.hideLoading()
                            })
            addSubscription(subscription)
        }
    }

    private fun searchRouteCall(params: Map<String, String>): Observable<SearchDto> {
        // Scopes the search to the view's project when one is set, otherwise searches everywhere.
        return if (!view.projectId().isNullOrEmpty()) {
            api.getSearchIssueInProject(view.projectId(), params)
        } else {
            api.getSearch(params)
        }
    }

    companion object {
        private const val TAG = "SelectIssuePresenter"
        /**
         * Page size for issue list requests. It also seeds mTotalCountItems.
         */
        private const val LIMIT_ITEM = 25
    }
}
