/*
 * Drives a screen that either creates a new issue category in a project or edits an existing one.
 * It picks the mode once in onCreate, from whether the view supplies a category id. The view
 * supplies the name, the assignee and the ids, and the presenter checks the name, builds the
 * form-style parameter map and calls the API. It then reports success to the view or routes errors
 * back to it, and hides the loading state on either outcome.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.view.BaseView

class CreateIssueCategoryPresenter(private val mView: CreateIssueCategoryPresenter.ICreateCategory) : BasePresenter() {

    companion object {
        private val TAG = "CreateCategoryPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty id means create mode. Any other value switches to edit mode and passes
        // the stored category text and the assignee name, so the view can prefill them.
        mView.categoryId().let {
            if (it.isNullOrEmpty()) {
                mView.showModeCreate()
            } else {
                mView.showModeEdit(it!!, mView.category(), mView.assignToName())
            }
        }
    }

    fun createCategory() {
        val name = mView.categoryName()
        // isNullOrEmpty lets a name made only of spaces through here, whereas editCategory rejects
        // such a name with isNullOrBlank.
        if (name.isNullOrEmpty()) {
            mView.showInvalidCategoryName()
        } else {
            mView.showLoading()
            val param = HashMap<String, String>()
            param["issue_category[name]"] = name!!
            param["issue_category[assigned_to_id]"] = mView.assignToId().toString()

            // Creation is scoped by the project id, while editCategory targets the category id
            // instead.
            val issueCategoryCreate = api.getIssueCategoryCreate(mView.projectId(), param)

            val disposable = issueCategoryCreate.subscribe({
                Log.i(TAG, "Success")
                mView.showSuccessCreated()
                mView.hideLoading()
            }) { e ->
                Log.i(TAG, "Error")
                ErrorRouteHelper.route(mView, e)
                mView.hideLoading()
            }

            addSubscription(disposable)

        }
    }

    fun editCategory() {
        val name = mView.categoryName()
        if (name.isNullOrBlank()) {
            mView.showInvalidCategoryName()
        } else {
            mView.showLoading()
            val param = HashMap<String, String>()
            param["issue_category[name]"] = name!!
            param["issue_category[assigned_to_id]"] = mView.assignToId().toString()

            // The view's category id is passed as-is, which is only meaningful after onCreate
            // chose edit mode, that is, when that id was non-empty.
            val issueCategoryEdit = api.getIssueCategoryEdit(mView.categoryId(), param)

            val disposable = issueCategoryEdit.subscribe({
                Log.i(TAG, "Success")
                // Edit success is reported through the same showSuccessCreated callback as
                // creation.
                mView.showSuccessCreated()
                mView.hideLoading()
            }) { e ->
                Log.i(TAG, "Error")
                ErrorRouteHelper.route(mView, e)
                mView.hideLoading()
            }

            addSubscription(disposable)
        }
    }


    /**
     * Contract the hosting view implements: getters read the current form values and the show
     * methods render each state.
     */
    interface ICreateCategory : BaseView {
        fun showLoading()
        fun hideLoading()

        fun showInvalidCategoryName()

        fun projectId(): String?
        fun category(): String?
        fun categoryId(): String?
        fun categoryName(): String?
        fun assignToId(): String?
        fun assignToName(): String?

        fun showSuccessCreated()

        fun showModeCreate()
        fun showModeEdit(id: String, category: String?, assignTo: String?)
    }

}
