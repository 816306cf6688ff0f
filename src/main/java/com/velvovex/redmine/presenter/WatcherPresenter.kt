/*
 * Drives a screen that lists an issue's watchers and the project's members, and lets the user add
 * or remove watchers. Each request goes through the inherited api with a success handler and an
 * error handler, and its disposable is registered through addSubscription. Errors are passed to
 * ErrorRouteHelper together with the view. After a watcher is added or removed, the issue detail
 * is fetched again so the view gets the watcher list as the server now has it.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.IssueDetailDto
import com.velvovex.redmine.domain.dto.issues.Watcher
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.domain.dto.memberships.MembershipsDto
import com.velvovex.redmine.view.BaseView

class WatcherPresenter(private val mView: IWatcher) : BasePresenter() {

    /**
     * Starts both requests at once. They do not depend on each other, so their results can reach
     * the view in either order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        fetchMembershipsForProjects()
        fetchIssuesDetail()
    }

    fun onRefresh() {
        fetchIssuesDetail()
    }

    fun fetchMembershipsForProjects() {
        val params = HashMap<String, String>()
        // Asks for up to 100 memberships in a single request, and no further pages are requested
        // here.
        params["limit"] = "100"
        mView.showLoading()
        val disposable = api.getMembershipsForProject(mView.projectId(), params)
            .subscribe(
                { dto: MembershipsDto? ->
                    mView.hideLoading()
                    // A null response or a missing memberships list leaves the view unchanged.
                    dto?.memberships?.let { mView.showMemberships(it) }
                },
                { e: Throwable? ->
                    ErrorRouteHelper.route(mView, e)
                    mView.hideLoading()
                }
            )
        addSubscription(disposable)
    }

    private fun fetchIssuesDetail() {
        // With no issue id nothing is requested, so the watcher list is not loaded or refreshed.
        mView.issueId()?.let {
            val disposable = api.getIssueDetail(it)
                .subscribe(
                    { dto: IssueDetailDto? ->
                        mView.hideLoading()
                        // Watchers come from the issue detail response. If dto, issue or watchers
                        // is null, showWatchers is not called.
                        dto?.issue?.watchers?.let { mView.showWatchers(it) }
                    },
                    { ex: Throwable? ->
                        ErrorRouteHelper.route(mView, ex)
                        mView.hideLoading()
                    }
                )
            addSubscription(disposable)
        }
    }

    fun addWatcher(userId: String?) {
        mView.showLoading()
        if (mView.issueId() == null || userId == null) {
            return
        }
        addSubscription(api.addWatcher(mView.issueId(), userId)
            .subscribe({
                mView.hideLoading()
                // Reloads the watcher list from the server instead of adding the user to the shown
                // list locally.
                fetchIssuesDetail()
                mView.showSuccessAddedWatcher(userId)
            }) { e: Throwable?  ->
                ErrorRouteHelper.route(mView, e)
                mView.hideLoading()
                mView.showErrorAddedWatcher(userId)
            })
    }

    fun removeWatcher(userId: String?) {
        mView.showLoading()
        if (mView.issueId() == null || userId == null) {
            return
        }
        addSubscription(api.removeWatcher(mView.issueId(), userId)
            .subscribe({
                fetchIssuesDetail()
                mView.showSuccessRemoveWatcher(userId)
                mView.hideLoading()
            }) { t: Throwable? ->
                ErrorRouteHelper.route(mView, t)
                mView.hideLoading()
                mView.showErrorRemoveWatcher(userId)
            })
    }

    interface IWatcher : BaseView {
        fun watcherIds(): ArrayList<String>
        fun projectId(): String?
        fun issueId(): String?
        fun showMemberships(membership: MutableList<Membership>)
        fun showEmptyList()
        fun showWatchers(listWatchers: MutableList<Watcher>)
        fun showSuccessAddedWatcher(userId: String?)
        fun showErrorAddedWatcher(userId: String?)
        fun showSuccessRemoveWatcher(userId: String?)
        fun showErrorRemoveWatcher(userId: String?)
        fun showLoading()
        fun hideLoading()
    }

    companion object {
        private const val TAG = "WatcherPresenter"
    }
}
