/*
 * Fetches one issue by the view's issueId and shows its child issues, an empty state or a routed
 * error; onCreate and onRefresh both run fetchData, which shows loading first and hides it on
 * either outcome.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.IssueChild
import com.velvovex.redmine.view.BaseView

class SubIssuesPresenter constructor(private val mView: ISubIssues) : BasePresenter() {

    companion object {
        private const val TAG = "SubIssuesPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() {
        fetchData()
    }

    private fun fetchData() {
        mView.showLoading()
        api.getIssueDetail(mView.issueId).subscribe({
            mView.hideLoading()
            val children = it.issue?.children
            // A missing issue or null children also counts as empty, so the !! below only sees a
            // non-empty list.
            if (children.isNullOrEmpty()) mView.showEmptyList()
            else mView.showSubIssues(children!!)
        }, {
            ErrorRouteHelper.route(mView, it)
            mView.hideLoading()
        })
                .let { addSubscription(it) }
    }

    interface ISubIssues : BaseView {
        val issueId: String

        fun showSubIssues(issues: List<IssueChild>)

        fun showLoading()

        fun hideLoading()

        fun showEmptyList()
    }
}
