/*
 * Loads a project's issues page by page from the API and hands them to a view that supplies both
 * the filter values and the display callbacks. onCreate starts with a refresh, which resets the
 * offset to zero, while onLoadMoreData continues from mCurrentCounter until it reaches the total
 * the server reported. The isRefresh and isLoadMore flags, set before each fetch, decide whether
 * the loading indicator is shown and whether a page replaces or extends the list. fetchAllQueries
 * separately turns saved custom queries into Filter objects for the view.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.view.BaseView

import java.util.UUID

class ProjectDetailPresenter(private val mView: IProjectDetail) : BasePresenter() {

	companion object {
		private const val TAG = "ProjectDetailPresenter"
		private const val LIMIT_ITEM = 25
	}

	private var isRefresh = false
	private var isLoadMore = false
	private var mCurrentCounter = 0
	/**
	 * Starts at one page size so that, before any response arrives, a load-more check with a
	 * counter of 0 still fetches; each non-empty response replaces it with the server's total.
	 */
	private var mTotalCountItems = LIMIT_ITEM

	fun onRefreshData() {
		isRefresh = true
		isLoadMore = false
		mCurrentCounter = 0
		fetchIssuesFromProject(0)
	}

	fun onLoadMoreData() {
		isLoadMore = true
		isRefresh = false
		// With a total of 60, pages of 25, 25 and 10 bring the counter to 60, so the next call
		// only shows the end marker.
		if (mCurrentCounter >= mTotalCountItems) {
			mView.showLoadMoreEndData()
		} else {
			fetchIssuesFromProject(mCurrentCounter)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		onRefreshData()
	}

	private fun fetchIssuesFromProject(offset: Int) {
		if (isRefresh && !isLoadMore) {
			mView.showLoading()
		}
		val query = HashMap<String, String>()
		query["project_id"] = mView.projectId()
		// A custom query id takes precedence, so the tracker, status, priority, author, date and
		// assignee filters are not sent with it.
		if (!mView.customQueryId().isNullOrEmpty()) {
			query["query_id"] = mView.customQueryId()!!
		} else {
			if (!mView.trackerId().isNullOrEmpty()) {
				query["tracker_id"] = mView.trackerId()!!
			}
			if (!mView.statusId().isNullOrEmpty()) {
				query["status_id"] = mView.statusId()!!
			}
			if (!mView.priorityId().isNullOrEmpty()) {
				query["priority_id"] = mView.priorityId()!!
			}
			if (!mView.authorId().isNullOrEmpty()) {
				query["author_id"] = mView.authorId()!!
			}
			if (!mView.updateDate().isNullOrEmpty()) {
				// The ">=" prefix asks for issues updated on or after the given date.
				query["updated_on"] = ">=" + mView.updateDate()!!
			}
			if (!mView.assignToId().isNullOrEmpty()) {
				query["assigned_to_id"] = mView.assignToId()!!
			}
		}
		query["offset"] = offset.toString()
		query["limit"] = LIMIT_ITEM.toString()
		val observable = api.getIssues(query)
		observable
				.subscribe({ issuesDto ->
					mView.hideLoading()
					// A null or empty page, whether from a refresh or a load more, shows the empty
					// state and leaves both counters unchanged.
					if (!issuesDto.issues.isNullOrEmpty()) {
						if (isRefresh) {
							mView.showIssuesList(issuesDto.issues)
						} else {
							mView.showIssuesLoadMore(issuesDto.issues)
						}
						mTotalCountItems = issuesDto.totalCount
						// The counter advances by the number of issues received, and that becomes
						// the offset of the next load more.
						mCurrentCounter += issuesDto.issues.size
					} else {
						mView.showEmptyList()
					}
				}, {
					ErrorRouteHelper.route(mView, it)
					mView.hideLoading()
					// The load-more failure is shown only when some issues are already listed.
					if (mCurrentCounter > 0) {
						mView.showLoadMoreFail()
					}
					Log.i(TAG, "Error")
				})
				.also { addSubscription(it) }
	}

	fun fetchAllQueries() {
		val params = HashMap<String, String>()
		params["limit"] = LIMIT_ITEM.toString()
		val observable = api.getCustomQueries(params)
		observable
				.subscribe({
					mView.hideLoading()
					if (!it.queries.isNullOrEmpty()) {
						val filters = arrayListOf<Filter>()
						for (query in it.queries) {
							val queryId = query.queryId.toString()
							// Keeps queries with no project, and queries whose project id,
							// compared as a string, matches this project.
							if (query.projectId == null || query.projectId.toString() == mView.projectId()) {
								val filter = Filter()
								// Each call generates new random ids, so the same query gets a
								// different filterId every time.
								filter.filterId = UUID.randomUUID().toString()
								filter.filterName = query.name
								filter.customQueryName = query.name
								filter.customQueryId = queryId
								filters.add(filter)
							}
						}
						if (filters.isNotEmpty()) {
							mView.showQueries(filters)
						}
					}
				}, {
					// errors are ignored here
				})
				.also { addSubscription(it) }
	}

	interface IProjectDetail : BaseView {
		fun hideLoading()

		fun showLoading()

		fun projectId(): String

		/**
		 * For this and the other nullable filter getters below, null or empty means that parameter
		 * is left out of the request.
		 */
		fun trackerId(): String?

		fun priorityId(): String?

		fun statusId(): String?

		fun authorId(): String?

		fun updateDate(): String?

		fun assignToId(): String?

		fun customQueryId(): String?

		fun showLoadMoreEndData()

		fun showLoadMoreFail()

		fun showEmptyList()

		fun showIssuesList(data: List<Issue>)

		fun showIssuesLoadMore(data: List<Issue>)

		fun showSuccessAddedTime()

		fun showQueries(filters: List<Filter>)
	}

}
