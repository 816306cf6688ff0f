/*
 * Loads issues from the server page by page and hands them to the view, either through a stored
 * filter that the view selects or, when none is found, as issues assigned to the current user. The
 * refresh and load-more entry points set the isRefresh and isLoadMore flags and the offset, then
 * call fetchIssues, which picks the request path. Each success callback reads the same flags to
 * decide whether to replace or append the list, and then advances mCurrentCounter and
 * mTotalCountItems. onCreate first checks the locally stored priorities and then starts a refresh.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssuesDto
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.hasOnlyDefaultColor
import com.velvovex.redmine.other.mapDefaultColor
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class IssuesPresenter(private val mView: IIssues): BasePresenter() {


    override fun onCreate(savedInstanceState: Bundle?) {
        checkAndFetchPriorities()
        onRefreshData()
    }

    /**
     * Only one of the two mode flags is true after either entry point runs. The callbacks read
     * them when the response arrives, not when the request is sent.
     */
    private var isRefresh             = false
    private var isLoadMore            = false
    /**
     * The number of issues received so far. It is also used as the offset for the next page.
     */
    private var mCurrentCounter       = 0
    /**
     * Starts at the page size so the first load-more is allowed before any total is known.
     */
    private var mTotalCountItems      = LIMIT_ITEM


    fun onRefreshData() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchIssues(mCurrentCounter)
    }

    /**
     * Example with a server total of 250: the offsets go 0, 100 and 200, the counter reaches 250,
     * and the next call shows the end-of-data state instead of fetching.
     */
    fun onLoadMoreData() {
        isLoadMore = true
        isRefresh = false
        if (mCurrentCounter < mTotalCountItems) fetchIssues(mCurrentCounter)
        else mView.showLoadMoreEndData()
    }

    private fun fetchMeIssues(offset: Int) {

        // The full-screen loading indicator appears only for a refresh, never while appending.
        if (isRefresh && !isLoadMore) mView.showLoading()

        val options: MutableMap<String, String> = HashMap()

        mView.sortBy()?.let {
            // The sort value is the view's sort key with ":desc" appended when descending, for
            // example "updated_on:desc".
            val desc = if (mView.isSortDesc()) ":desc" else ""
            options["sort"] = mView.sortBy()!! + desc
        }

        options["assigned_to_id"] = "me"
        options["offset"] = offset.toString()
        options["limit"] = LIMIT_ITEM.toString()

        val issuesRequest = api.getIssues(options)
        issuesRequest.subscribe({ issuesDto ->
            mView.hideLoading()
            if (!issuesDto.issues.isNullOrEmpty()) {
                if (isRefresh) mView.showIssuesList(issuesDto.issues)
                else mView.showIssuesLoadMore(issuesDto.issues)
                // totalCount is force-unwrapped, so a response with issues but no total throws
                // here.
                mTotalCountItems = issuesDto.totalCount!!
                mCurrentCounter += issuesDto.issues.size
            } else mView.showEmptyList()

        }, { e ->
            mView.hideLoading()
            Log.i(TAG,"Error")
            ErrorRouteHelper.route(mView, e)
            // The load-more failure is shown only once at least one page has been received.
            if (mCurrentCounter > 0) mView.showLoadMoreFail()
        })!!.let { addSubscription(it) }
    }

    private fun fetchIssues(offset: Int) {

        val filterDto = Filter.findById(mView.filterSelectedId())
        // The filter path runs only when the view returns an id and a Filter row exists for it.
        // Otherwise the request falls back to fetchMeIssues.
        if (mView.filterSelectedId() != null && filterDto != null) {
            if (isRefresh && !isLoadMore) mView.showLoading()

            val queryOptions: MutableMap<String, String> = HashMap()
            val queryParams = ArrayList<String>()
            val query = StringBuilder()

            val customQueryId = filterDto.customQueryId
            // A filter without a custom query id is sent as field conditions. Each field adds its
            // name to queryParams, an "=" operator and a value.
            if (customQueryId == null) {

                val projectId = filterDto.projectId
                projectId?.let { queryOptions["project_id"] = it }


                if (filterDto.trackerIds.isNotEmpty()) {
                    queryParams.add("tracker_id")
                    queryOptions["op[tracker_id]"] = "="
                    for (i in filterDto.trackerIds.indices) {
                        query.append("v[tracker_id][]=")
                        query.append(filterDto.trackerIds[i])
                        if (i < filterDto.trackerIds.size - 1) query.append("&")
                    }
                    // The 16 characters removed are the leading "v[tracker_id][]=". For ids [1,
                    // 2], the text "v[tracker_id][]=1&v[tracker_id][]=2" becomes the value
                    // "1&v[tracker_id][]=2", so the remaining ids are carried inside the value.
                    val queryResult = query.substring(16)
                    queryOptions["v[tracker_id][]"] = queryResult
                }
                if (filterDto.statusIds.isNotEmpty()) {
                    queryParams.add("status_id")
                    queryOptions["op[status_id]"] = "="
                    // The builder is shared between the blocks, so it is cleared before the status
                    // ids are appended.
                    query.setLength(0)
                    for (i in filterDto.statusIds.indices) {
                        query.append("v[status_id][]=")
                        query.append(filterDto.statusIds[i])
                        if (i < filterDto.statusIds.size - 1) query.append("&")
                    }
                    // Removes the 15-character "v[status_id][]=" prefix, using the same scheme as
                    // the tracker ids.
                    val queryResult = query.substring(15)
                    queryOptions["v[status_id][]"] = queryResult
                }
                if (filterDto.priorityIds.isNotEmpty()) {
                    queryParams.add("priority_id")
                    queryOptions["op[priority_id]"] = "="
                    query.setLength(0)
                    for (i in filterDto.priorityIds.indices) {
                        query.append("v[priority_id][]=")
                        query.append(filterDto.priorityIds[i])
                        if (i < filterDto.priorityIds.size - 1) query.append("&")
                    }
                    // Removes the 17-character "v[priority_id][]=" prefix.
                    val queryResult = query.substring(17)
                    queryOptions["v[priority_id][]"] = queryResult
                }
                val authorId = filterDto.authorId
                if (authorId != null) {
                    queryParams.add("author_id")
                    queryOptions["op[author_id]"] = "="
                    queryOptions["v[author_id][]"] = authorId
                }

                val assignToId = filterDto.assignToId
                if (assignToId != null) {
                    queryOptions["v[assigned_to_id][]"] = assignToId
                    queryParams.add("assigned_to_id")
                    queryOptions["op[assigned_to_id]"] = "="
                }
                val watcherId = filterDto.watcherId
                if (watcherId != null) {
                    queryOptions["v[watcher_id][]"] = watcherId
                    queryParams.add("watcher_id")
                    queryOptions["op[watcher_id]"] = "="
                }
            } else {
                // A custom query is sent by its query_id together with assigned_to_id=me, plus a
                // project_id when the filter stores one.
                queryOptions["assigned_to_id"] = "me"
                queryOptions["query_id"] = customQueryId
                val customQueryProjectId = filterDto.customQueryProjectId
                if (customQueryProjectId != null) {
                    queryOptions["project_id"] = customQueryProjectId
                }
            }

            mView.sortBy()?.let {
                val desc = if (mView.isSortDesc()) ":desc" else ""
                queryOptions["sort"] = mView.sortBy()!! + desc
            }

            queryOptions["offset"] = offset.toString()
            queryOptions["limit"] = LIMIT_ITEM.toString()

            // The response is a raw JsonObject. It is converted to a string and parsed with Gson
            // into IssuesDto.
            val issuesRequest = api.getIssuesFilterJson(queryOptions, *queryParams.toTypedArray())
            issuesRequest.subscribe({ jsonObject: JsonObject ->
                val json = jsonObject.toString()
                val dto = parseIssueDto(json)
                val issues = dto.issues

                mView.hideLoading()
                // issues is force-unwrapped, so a response that lacks the issues array throws
                // instead of showing the empty state.
                if (issues!!.isEmpty())  mView.showEmptyList()
                else {

                    if (isRefresh) mView.showIssuesList(issues)
                    else  mView.showIssuesLoadMore(issues)

                    mTotalCountItems = dto.totalCount!!
                    mCurrentCounter += issues.size
                }

            }, { e ->
                mView.hideLoading()
                Log.i(TAG,"Error")
                ErrorRouteHelper.route(mView, e)
            })!!.let { addSubscription(it) }

        } else fetchMeIssues(offset)
    }

    private fun parseIssueDto(json: String): IssuesDto = Gson().fromJson(json, IssuesDto::class.java)

    /**
     * The view contract. The filter id and the sort settings are read again from the view on every
     * request.
     */
    interface IIssues: BaseView {
        fun filterSelectedId(): String?
        fun sortBy(): String?
        fun isSortDesc(): Boolean
        fun showIssuesList(issues: List<Issue>)
        fun showIssuesLoadMore(list: List<Issue>)
        fun showLoading()
        fun hideLoading()
        fun showLoadMoreEndData()
        fun showLoadMoreFail()
        fun showEmptyList()
    }

    /**
     * Fetches priorities from the server when none are stored locally
     * and applies default priority colors.
     */
    private fun checkAndFetchPriorities() {

        // An empty local table is what triggers the server request.
        val priorities = SugarRecord.listAll(Priority::class.java)

        if (priorities == null || priorities.isEmpty()) {
            val issuePrioritiesRequest = api.issuePriorities()
            issuePrioritiesRequest.subscribe({ priorityDto ->
                if (hasOnlyDefaultColor(priorityDto.priorities)) SugarRecord.saveInTx(mapDefaultColor(priorityDto.priorities))
            }, { _ -> })!!.let { addSubscription(it) }
        }
    }

    companion object {
        private const val TAG = "IssuesPresenter"
        /**
         * Used both as the page size and as the initial total.
         */
        private const val LIMIT_ITEM = 100
    }
}
