/*
 * Shows a Kanban board of issues grouped by status. On create, statuses come from the local
 * SugarRecord store, or from the API (and are then saved) when the store is empty. They are kept
 * as an id map in mMapStatusIds, and then the issues are fetched. Issues, filtered by the view's
 * version id when one is set, are parsed with Gson and split into one column per status. Every
 * request adds its subscription through addSubscription, hides the loading indicator when done,
 * and sends errors to ErrorRouteHelper.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssuesDto
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.status.IssuesStatusDto
import com.velvovex.redmine.view.BaseView
import com.velvovex.redmine.view.adapter.KanbanBoardAdapter
import com.orm.SugarRecord

class KanbanBoardPresenter(private val mView: IBoard) : BasePresenter() {

    interface IBoard : BaseView {
        fun versionId(): String?
        fun versionTitle(): String?
        fun showBoardData(boardList: List<KanbanBoardAdapter.KanbanColumn>)
        fun showLoading()
        fun showEmptyList()
        fun hideLoading()
    }

    /**
     * Status id to Status. It is filled before the first issue fetch in onCreate, and showResult
     * uses it to create a column for every known status and to name those columns.
     */
    private var mMapStatusIds: Map<Int, Status> = HashMap()

    /**
     * Reloads only the issues; the status map stays as it was first loaded.
     */
    fun onRefresh() {
        fetchIssues()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fetchIssueStatuses()
    }

    private fun fetchIssueStatuses() {
        val statuses = SugarRecord.listAll(Status::class.java)
        if (statuses != null && statuses.isNotEmpty()) {
            mMapStatusIds = statusMapIds(statuses)
            onRefresh()
        } else {
            mView.showLoading()
            api.issueStatus()
                    .subscribe(
                            { result: IssuesStatusDto ->
                                mView.hideLoading()
                                // A null or empty status list stores nothing and triggers no issue
                                // fetch, so the board stays unfilled.
                                result.issueStatuses?.let {
                                    if (it != null && it.isNotEmpty()) {
                                        // Saving the statuses lets the next onCreate take the
                                        // local branch and skip this request.
                                        SugarRecord.updateInTx(it)
                                        mMapStatusIds = statusMapIds(it)
                                        onRefresh()
                                    }
                                }
                            },
                            { error ->
                                mView.hideLoading()
                                ErrorRouteHelper.route(mView, error)
                            }
                    ).also {
                        addSubscription(it)
                    }
        }
    }

    private fun fetchIssues() {
        mView.showLoading()
        val mapParams = HashMap<String, String>()
        val anyFilter = arrayListOf<String>()
        // A blank or null version id leaves the query unfiltered. For version "7", the call gets
        // op[fixed_version_id]="=", v[fixed_version_id][]="7", and "fixed_version_id" as a filter
        // name.
        mView.versionId()?.let {
            if (it.isNotBlank()) {
                anyFilter.add("fixed_version_id")
                mapParams["op[fixed_version_id]"] = "="
                mapParams["v[fixed_version_id][]"] = it
            }
        }
        mapParams["limit"] = LIMIT_ITEM.toString()
        api.getIssuesFilterJson(mapParams, *anyFilter.toTypedArray())
                .subscribe(
                        { result ->
                            val issues = parseIssueDto(result)
                            // Both a null issue list and an empty one show the empty state.
                            if (issues.issues != null && issues.issues!!.isNotEmpty()) {
                                showResult(issues.issues!!)
                            } else {
                                mView.showEmptyList()
                            }
                            mView.hideLoading()
                        },
                        { error ->
                            mView.hideLoading()
                            ErrorRouteHelper.route(mView, error)
                        }
                ).also {
                    addSubscription(it)
                }
    }

    /**
     * With a null statusId, an empty parameter map is sent. On success, only the loading indicator
     * is hidden; the board is not reloaded here.
     */
    fun editIssueStatus(issueId: String?, statusId: String?) {
        mView.showLoading()
        val updateStatus = HashMap<String, String>()
        if (statusId != null) {
            updateStatus["issue[status_id]"] = statusId
        }
        api.getIssueEdit(issueId, updateStatus)
                .subscribe(
                        {
                            mView.hideLoading()
                        },
                        { error ->
                            mView.hideLoading()
                            ErrorRouteHelper.route(mView, error)
                        }
                ).also {
                    addSubscription(it)
                }
    }

    private fun showResult(issues: List<Issue>) {
        val columnIssue = HashMap<Int, ArrayList<Issue>>()
        val listColumn = ArrayList<KanbanBoardAdapter.KanbanColumn>()
        // Pre-seeding gives statuses with no issues an empty column.
        for ((key, value) in mMapStatusIds) {
            columnIssue[key] = ArrayList()
        }
        for (value in issues) {
            // Issues without a status id are dropped. An id missing from the map gets its own
            // column, whose name is null.
            value.status?.idStatus?.let { columnIssue.getOrPut(it) { ArrayList() }.add(value) }
        }
        // Column order follows HashMap iteration, not the order the statuses arrived in.
        for ((key, value) in columnIssue) {
            listColumn.add(KanbanBoardAdapter.KanbanColumn(key.toString(), mMapStatusIds[key]?.name, value))
        }
        mView.showBoardData(listColumn)
    }

    private fun statusMapIds(statuses: List<Status>): Map<Int, Status> {
        val mapStatus = HashMap<Int, Status>()
        for (value in statuses) {
            // A status with a null id throws here. With duplicate ids, the last one wins.
            mapStatus[value.idStatus!!] = value
        }
        return mapStatus
    }

    private fun parseIssueDto(json: JsonObject): IssuesDto {
        return Gson().fromJson(json, IssuesDto::class.java)
    }

    companion object {
        private const val TAG: String = "KanbanBoardPresenter"
        /**
         * Sent as "limit", so one request loads at most 100 issues.
         */
        private const val LIMIT_ITEM = 100
    }
}
