/*
 * Drives the search screen with offset paging. A refresh starts at offset 0, and load-more
 * continues from the count of items received so far until it reaches the server's total. A purely
 * numeric query is first looked up as an issue id and shown as a single result. If that lookup
 * fails, it falls back to a text search from offset 0. isLoadedResult acts as an in-flight flag
 * that keeps a second text search from starting while one is pending.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.IssueDetailDto
import com.velvovex.redmine.domain.dto.search.Result
import com.velvovex.redmine.domain.dto.search.Type
import com.velvovex.redmine.view.BaseView
import java.util.HashMap

class SearchPresenter(private val view: ISearch) : BasePresenter() {


    companion object {
        private const val TAG = "SearchPresenter"
        private const val LIMIT_ITEM = 100
    }

    interface ISearch : BaseView {
        fun showLoading()
        fun hideLoading()
        fun searchText(): String
        fun showSearchResult(items: List<Result>)
        fun showSearchResultLoadMore(items: List<Result>)
        fun openIssuePage(id: Int?)
        fun showLoadMoreEndData()
        fun showLoadMoreFail()
        fun showEmptyList()
    }

    /**
     * Starts at LIMIT_ITEM so load-more is allowed before any response. After a non-empty response
     * it holds the server's totalCount, or 0 when that is absent.
     */
    private var mTotalCountItems = LIMIT_ITEM
    private var isLoadMore = false
    private var mCurrentCounter: Int = 0
    private var isRefresh: Boolean = false
    private var isLoadedResult: Boolean = true


    fun onRefreshData() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchAllResult(0)
    }

    fun onLoadMoreData() {
        isLoadMore = true
        isRefresh = false
        // Example: with totalCount 250 and two pages loaded, the counter is 200, so a request at
        // offset 200 is made. Once that page arrives the counter is 250 and paging stops.
        if (mCurrentCounter < mTotalCountItems) {
            fetchAllResult(mCurrentCounter)
        } else {
            view?.showLoadMoreEndData()
        }
    }


    private fun fetchAllResult(offset: Int) {
        val query = view.searchText()
        if (query.toIntOrNull() != null) {
            checkIssue(query)
        } else {
            // Text queries need more than two non-blank characters and no request in flight.
            // Otherwise nothing is sent and the flag is set back to true.
            if (query.trim().length > 2 && isLoadedResult) {
                searchByQuery(offset)
            }else {
                isLoadedResult = true
            }
        }
    }

    private fun searchByQuery(offset: Int) {
        isLoadedResult = false
        val queryParam = HashMap<String, String>()
        queryParam["q"] = view!!.searchText()
        // The full-screen loader is shown only for a refresh; load-more pages rely on the list's
        // own footer.
        if (isRefresh && !isLoadMore) view?.showLoading()
        queryParam["offset"] = offset.toString()
        queryParam["limit"] = LIMIT_ITEM.toString()
        val disposable = api!!.getSearch(queryParam).subscribe({ result ->
            view?.hideLoading()
            isLoadedResult = true
            val items = result.results
            if (items != null && items.isNotEmpty()) {
                if (isRefresh) view?.showSearchResult(items) else view?.showSearchResultLoadMore(items)
                // The total is refreshed on every page, and the counter advances by the items
                // actually returned, which may be fewer than LIMIT_ITEM.
                mTotalCountItems = result.totalCount ?: 0
                mCurrentCounter += items.size
            } else view?.showEmptyList()
        }, { throwable ->
            ErrorRouteHelper.route(view, throwable)
            isLoadedResult = true
            view?.hideLoading()
            // A load-more failure is signalled only when results are already on screen.
            if (mCurrentCounter > 0) view?.showLoadMoreFail()
        })
        addSubscription(disposable)
    }


    private fun checkIssue(query: String) {
        view?.showLoading()
        isLoadedResult = false
        val disposable = api!!.getIssueDetail(query).subscribe({ item ->
            isLoadedResult = true
            view?.showSearchResult(arrayListOf(mapResult(item)))
            view?.showLoadMoreEndData()
            view?.hideLoading()
        }, { throwable ->
            isLoadedResult = true
            // A numeric query that does not resolve to an issue is searched as text from offset 0,
            // which skips the length check. isRefresh decides whether the results replace the list
            // or are appended to it.
            searchByQuery(0)
        })
        addSubscription(disposable)
    }

    private fun mapResult(item: IssueDetailDto): Result {
        // If the detail carries no issue, the Result keeps its default fields.
        val result = Result()
        item.issue?.also {
            result.id = it.id
            result.title = it.subject
            result.description = it.project?.name
            result.type = Type.ISSUE
            result.datetime = it.createdOn
        }
        return result
    }
}
