/*
 * Fetches a project's issue categories through the shared api and shows a loading state around
 * each request. It then hands the view either the list or an empty-list signal. Deleting a
 * category sends a delete request and, on success, reruns the same fetch. Errors from either
 * request go to ErrorRouteHelper along with the view.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.IssueCategory
import com.velvovex.redmine.view.BaseView

class IssueCategoriesPresenter(private val mView: IssueCategoriesPresenter.ICategories) : BasePresenter() {

    /**************** ICategories ****************/

    interface ICategories : BaseView {

        fun projectId(): String?

        fun showLoading()

        fun hideLoading()

        fun showCategories(categories: List<IssueCategory>)

        fun showEmptyList()

        fun isSelectedMode(): Boolean

    }


    companion object {

        private val TAG = "IssueCategoriesPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first fetch runs when the presenter is created, so the view must be able to answer
        // projectId by then.
        onRefresh()
    }

    fun onRefresh() {
        fetchCategories()
    }

    private fun fetchCategories() {
        mView.showLoading()
        val subscription = api.getIssueCategories(mView.projectId())
                .subscribe(
                        { dto ->
                            mView.hideLoading()

                            // A null list and an empty list both lead to showEmptyList, so the
                            // non-null assertion below only sees a non-empty list.
                            if (dto.issueCategories.isNullOrEmpty()) {
                                mView.showEmptyList()
                            } else {
                                mView.showCategories(dto.issueCategories!!)
                            }

                        },
                        { e ->
                            ErrorRouteHelper.route(mView, e)
                            mView.hideLoading()
                        })
        addSubscription(subscription)
    }

    fun removeCategory(categoryId: String) {
        mView.showLoading()

        val subscription = api.getIssueCategoryDelete(categoryId)
                .subscribe(
                        {
                            // Loading is hidden here and shown again right away by the follow-up
                            // fetch.
                            mView.hideLoading()
                            // Reload the list once the category is deleted
                            fetchCategories()
                        },
                        { e ->
                            ErrorRouteHelper.route(mView, e)
                            mView.hideLoading()
                        })
        addSubscription(subscription)
    }
}
