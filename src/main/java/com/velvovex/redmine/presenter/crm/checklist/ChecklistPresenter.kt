/*
 * Loads an issue's checklist when the presenter is created and lets the view add, edit and delete
 * items. Each write posts a JSON body built by getGenerateCheckItem and, on success, calls
 * fetchChecklist again, so the view redraws from the server's list rather than from a local copy.
 * Loading is shown before every request and hidden in its callbacks. Each subscription is handed
 * to BasePresenter through addSubscription.
 */
package com.velvovex.redmine.presenter.crm.checklist

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.checklists.CheckItem
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class ChecklistPresenter(private val mView: IChecklist) : BasePresenter() {
    override fun onCreate(savedInstanceState: Bundle?) {
        fetchChecklist()
    }

    fun fetchChecklist() {
        mView.showLoading()
        val disposable = api.getChecklists(mView.issueId()).subscribe({ checklistCRM ->
            mView.hideLoading()
            // A null list and an empty one both lead to the empty state, so showChecklists is
            // never handed an empty list.
            if (checklistCRM.checkItems != null && checklistCRM.checkItems.isNotEmpty()) {
                mView.showChecklists(checklistCRM.checkItems)
            } else {
                mView.showEmptyChecklist()
            }
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    fun addCheckItem(text: String) {
        mView.showLoading()
        // New items are sent at position 0 and marked not done.
        val json = getGenerateCheckItem(text, position = 0, is_done = false)
        val body = json.toRequestBody()
        val disposable = api.getChecklistsCreate(mView.issueId(), body).subscribe({
            mView.hideLoading()
            // The list is reloaded instead of patched locally; fetchChecklist shows loading again
            // until that second request ends.
            fetchChecklist()
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    fun editCheckItem(id: String?, text: String, position: Int, is_done: Boolean) {
        mView.showLoading()
        var json = getGenerateCheckItem(text, position, is_done)
        val body = json.toRequestBody()
        val disposable = api.getChecklistsUpdate(id, body).subscribe({
            mView.hideLoading()
            fetchChecklist()
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    fun deleteCheckItem(id: String?) {
        mView.showLoading()
        val disposable = api.getChecklistsDelete(id).subscribe({
            // Loading stays visible here because fetchChecklist's own callbacks hide it once the
            // reload ends.
            fetchChecklist()
        }, {
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    /**
     * Position and is_done are sent as strings, so text "Buy", position 2 and done true give
     * {"checklist":{"issue_id":…,"position":"2","subject":"Buy","is_done":"true"}}. A
     * JSONException is printed and the partly built object is returned.
     */
    private fun getGenerateCheckItem(text: String, position: Int, is_done: Boolean): String {
        var json = JSONObject()
        var checklist = JSONObject()
        try {
            checklist.put("issue_id", mView.issueId())
            checklist.put("position", position.toString())
            checklist.put("subject", text)
            checklist.put("is_done", is_done.toString())
            json.put("checklist", checklist)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    interface IChecklist : BaseView {
        fun issueId(): String?
        fun showChecklists(checkItems: List<CheckItem>)
        fun showLoading()
        fun hideLoading()
        fun showEmptyChecklist()
    }

    companion object {
        private const val TAG = "ChecklistPresenter"
    }
}
