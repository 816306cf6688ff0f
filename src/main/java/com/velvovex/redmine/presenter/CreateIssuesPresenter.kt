/*
 * Drives the issue creation screen. On creation it fills the priority, status and tracker pickers
 * from SugarRecord tables, fetching each list from the API and saving it locally only when its
 * table is empty. It then shapes the toolbar and project picker from what the view already holds.
 * createNewIssue reads every form value back from the view, builds a form parameter map, sends it
 * through api.getIssueCreate and reports the result. Each RxJava subscription is handed to
 * addSubscription.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord
import java.util.IdentityHashMap

class CreateIssuesPresenter(private val mView: CreateIssuesPresenter.ICreateIssue) : BasePresenter() {

    companion object {
        private val TAG = "CreateIssuesPresenter"
    }

    /**
     * The three lookups do not depend on each other, and checkInputData only reads values the view
     * already has, so none of these calls waits on a network response.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchIssuePriorities()
        fetchIssueStatuses()
        fetchIssueTrackers()

        checkInputData()
    }

    fun createNewIssue() {

        // Both callbacks below call hideLoading, so the indicator shown here is cleared on success
        // and on failure alike.
        mView.showLoading()

        // keys by identity, so that each watcher is sent under the same field name
        val param = IdentityHashMap<String, String>()

        // Optional fields are added only when non-null and non-empty, so a blank field leaves its
        // key out of the request instead of sending an empty value. For example, a doneRatio of ""
        // adds no issue[done_ratio] entry.
        if (!mView.projectId().isNullOrEmpty()) param["issue[project_id]"] = mView.projectId()!!
        if (!mView.parentId().isNullOrEmpty()) param["issue[parent_issue_id]"] = mView.parentId()!!
        if (!mView.trackerId().isNullOrEmpty()) param["issue[tracker_id]"] = mView.trackerId()!!
        if (!mView.statusId().isNullOrEmpty()) param["issue[status_id]"] = mView.statusId()!!
        if (!mView.priorityId().isNullOrEmpty()) param["issue[priority_id]"] = mView.priorityId()!!
        if (!mView.categoryId().isNullOrEmpty()) param["issue[category_id]"] = mView.categoryId()!!
        if (!mView.estimatedHours().isNullOrEmpty()) param["issue[estimated_hours]"] = mView.estimatedHours()!!
        if (!mView.doneRatio().isNullOrEmpty()) param["issue[done_ratio]"] = mView.doneRatio()!!
        if (!mView.assignToId().isNullOrEmpty()) param["issue[assigned_to_id]"] = mView.assignToId()!!
        if (!mView.dateEnd().isNullOrEmpty()) param["issue[due_date]"] = mView.dateEnd()!!
        if (!mView.versionId().isNullOrEmpty()) param["issue[fixed_version_id]"] = mView.versionId()!!

        val watchers = mView.watchersIds()
        watchers?.forEach {
            if (it.isNotEmpty())
                // A fresh String built from the char array is a distinct instance on each pass, so
                // watchers "3" and "7" become two separate map entries under equal key text. Empty
                // IDs are skipped.
                param[String("issue[watcher_user_ids][]".toCharArray())] = it
        }

        // Subject and description are always sent, and the !! makes a null from the view throw
        // here, before any request is made.
        param["issue[subject]"] = mView.subject()!!
        param["issue[description]"] = mView.description()!!

        val issueCreate = api.getIssueCreate(param)

        val disposable = issueCreate.subscribe({
            Log.i(TAG, "Success")
            mView.showSuccessTaskCreated()
            mView.hideLoading()
        }) { e ->
            Log.i(TAG, "Error")
            ErrorRouteHelper.route(mView, e)
            mView.hideLoading()
        }

        addSubscription(disposable)
    }

    /**
     * The API is called only when the local table is empty. A non-empty response is saved with
     * updateInTx and shown. An empty or null response saves and shows nothing, so the next call
     * asks the API again.
     */
    private fun fetchIssueStatuses() {
        val list = SugarRecord.listAll(Status::class.java)
        if (list.isNullOrEmpty()) {
            val disposable = api.issueStatus().subscribe({ issuesStatus ->
                issuesStatus.issueStatuses?.let {
                    if (it.isNotEmpty()) {
                        SugarRecord.updateInTx(it)
                        mView.showIssueStatuses(it)
                    }
                }
            }) { e ->
                ErrorRouteHelper.route(mView, e)
            }
            addSubscription(disposable)
        } else {
            mView.showIssueStatuses(list)
        }
    }

    private fun fetchIssueTrackers() {
        val list = SugarRecord.listAll(Tracker::class.java)
        if (list.isNullOrEmpty()) {
            // Same cache-or-fetch rule as statuses, except the list is shown before it is saved.
            val disposable = api.issueTrackers().subscribe({ it ->
                it.trackers?.let {
                    if (it.isNotEmpty()) {
                        mView.showIssueTrackers(it)
                        SugarRecord.updateInTx(it)
                    }
                }
            }) { e ->
                ErrorRouteHelper.route(mView, e)
            }
            addSubscription(disposable)
        } else {
            mView.showIssueTrackers(list)
        }
    }

    private fun fetchIssuePriorities() {
        val list = SugarRecord.listAll(Priority::class.java)
        if (list.isNullOrEmpty()) {
            // Same cache-or-fetch rule as trackers: the list is shown first and then saved.
            val disposable = api.issuePriorities().subscribe({
                it.priorities?.let {
                    if (it.isNotEmpty()) {
                        mView.showIssuePriority(it)
                        SugarRecord.updateInTx(it)
                    }
                }
            }) { e ->
                ErrorRouteHelper.route(mView, e)
            }
            addSubscription(disposable)
        } else {
            mView.showIssuePriority(list)
        }
    }

    /**
     * A parent name marks this as a sub-issue. The subtitle combines the parent ID and name, so
     * parentId "12" and parentName "Login" give "#12 Login".
     */
    private fun checkInputData() {
        if (!mView.parentName().isNullOrEmpty()) {
            val id = "#${mView.parentId()} ${mView.parentName()}"
            mView.showToolbarSubtitle(id)
            mView.showToolbarTitle(string(R.string.issue_create_sub_issue))
        }

        // The project picker is locked only when both the project ID and the project name are
        // non-empty.
        if (!mView.projectId().isNullOrEmpty())
            if (!mView.projectName().isNullOrEmpty())
                mView.disableSelectProject(mView.projectName()!!)
    }

    /**
     * The view supplies every form value as a nullable string, which createNewIssue treats as
     * absent when null or empty, and it receives the lookup lists and the creation result.
     */
    interface ICreateIssue : BaseView {
        fun showLoading()
        fun hideLoading()

        fun showIssueStatuses(list: List<Status>)
        fun showIssueTrackers(list: List<Tracker>?)
        fun showIssuePriority(list: List<Priority>)

        fun projectId(): String?
        fun projectName(): String?
        fun parentId(): String?
        fun parentName(): String?
        fun trackerId(): String?
        fun statusId(): String?
        fun priorityId(): String?
        fun categoryId(): String?
        fun estimatedHours(): String?
        fun doneRatio(): String?
        fun assignToId(): String?
        fun versionId(): String?
        fun watchersIds(): ArrayList<String>?
        fun dateStart(): String?
        fun dateEnd(): String?
        fun subject(): String?
        fun description(): String?

        fun showToolbarTitle(text: String)
        fun showToolbarSubtitle(text: String)

        fun disableSelectProject(project: String)

        fun showSuccessTaskCreated()
    }
}
