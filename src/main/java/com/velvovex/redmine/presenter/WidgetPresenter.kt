/*
 * Loads the widget's issue list and today's logged hours, then pushes both to the view. onRefresh
 * shows loading, and fetchIssues builds filter parameters from the saved widget configuration:
 * each field gets an op[...] operator, a v[...][] value and an entry in the filters list. The
 * issue JSON is cached in preferences and shown, and only then is fetchTodayTimeStats chained,
 * which hides loading once it finishes. An error in either request is routed through
 * ErrorRouteHelper. Each subscription is registered with addSubscription.
 */
package com.velvovex.redmine.presenter

import android.util.Log
import com.google.gson.JsonObject
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.WidgetConfiguration
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.ids
import com.velvovex.redmine.domain.dto.time_entry.TimeEntriesDto
import com.velvovex.redmine.other.DateUtils
import com.velvovex.redmine.view.BaseView
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale

class WidgetPresenter(private val mView: IWidget) : BasePresenter() {

    companion object {
        private val TAG = "WidgetPresenter"
        /**
         * Sent as the "limit" parameter, so at most 50 issues are requested per refresh.
         */
        private const val LIMIT_ITEM = 50
    }

    fun onRefresh() {
        mView.showLoading()
        fetchIssues()
    }

    private fun fetchIssues() {
        val config = WidgetConfiguration.getConfig()
        // Set query parameters
        val params: HashMap<String, String> = HashMap()
        // List of filters
        val filters: MutableList<String> = mutableListOf()
        // Project
        config.projectId?.let { params["project_id"] = it }
        // Fill params for trackers
        addFilterParams(config.trackerList, params, filters, "tracker_id")
        // Fill params for status
        addFilterParams(config.statusList, params, filters, "status_id")
        // Fill params for priorities
        addFilterParams(config.priorityList, params, filters, "priority_id")
        // Fill params for author filter
        if (config.authorId != null) {
            // The author filter is added only when one is configured.
            addQueryParam(params, filters, "author_id", config.authorId!!)
        }
        // Fill params for assign to filter, "me" by default
        if (config.assignToId != null) {
            addQueryParam(params, filters, "assigned_to_id", config.assignToId!!)
        } else {
            // With no assignee configured, the query still filters, using "me".
            addQueryParam(params, filters, "assigned_to_id", "me")
        }
        // Query limit
        params["limit"] = LIMIT_ITEM.toString()
        // Make observable
        val observable: Observable<JsonObject> = api.getIssuesFilterJson(params, *filters.toTypedArray())
        // On success loading is not hidden here; it stays visible until the chained time-stats
        // request completes.
        val disposable = observable
                .subscribe(
                        { json ->
                            App.preference.setWidgetIssuesJson(json.toString())
                            mView.showIssuesJson(json.toString())
                            // Runs only after issues load successfully, so time stats are never
                            // fetched when the issue request fails.
                            fetchTodayTimeStats()
                        },
                        { err ->
                            mView.hideLoading()
                            Log.i(TAG, "Error")
                            ErrorRouteHelper.route(mView, err)
                        })
        addSubscription(disposable)
    }

    private fun fetchTodayTimeStats() {
        // Set request params
        val params: HashMap<String, String> = HashMap()
        params["user_id"] = "me"
        // Only the first 20 entries returned are examined, so any of today's entries beyond them
        // are not counted.
        params["limit"] = "20"
        val observable: Observable<TimeEntriesDto> = api.getTimeReport(params)
        val disposable = observable.subscribe(
                { dto ->
                    var total = 0.0
                    // Sums hours of entries whose spentOn falls on today. With no entries, 0.0 is
                    // shown.
                    dto?.timeEntries?.let {
                        it.filter { isToday(it.spentOn) } // Filter only today stats
                                .forEach { total += it.hours!! }
                    }
                    mView.showTodaySpentTime(total)
                    mView.hideLoading()
                },
                { err ->
                    ErrorRouteHelper.route(mView, err)
                    mView.hideLoading()
                })
        addSubscription(disposable)
    }

    /**
     * Parses spentOn as "yyyy-MM-dd" and compares it with today through DateUtils.
     */
    private fun isToday(date: String?): Boolean {
        val today = java.util.Date()
        val cal = java.util.Calendar.getInstance()
        cal.timeInMillis = java.util.Calendar.getInstance().timeInMillis
        today.time = cal.timeInMillis
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            DateUtils.isToday(dateFormat.parse(date))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Adds a multi-value filter only when the entity list yields at least one id; otherwise the
     * field is left out of both params and filters.
     */
    private fun addFilterParams(list: List<Entity>, params: HashMap<String, String>, filters: MutableList<String>, tag: String) {
        val ids = list.ids()
        if (ids != null && ids.isNotEmpty()) {
            // v[tag_name][]=1&
            val paramKey = "v[" + tag + "][]"
            // add to filters
            filters.add(tag)
            // add operator
            params["op[" + tag + "]"] = "="
            // add to params
            val stringBuilder = StringBuilder()
            for ((i, item) in ids.withIndex()) {
                stringBuilder.append("v[" + tag + "][]=").append(item)
                if (i != ids.lastIndex) {
                    stringBuilder.append("&")
                }
            }
            // For tag "tracker_id" and ids [1, 2], the builder holds
            // "v[tracker_id][]=1&v[tracker_id][]=2". Dropping the key and "=" stores
            // "1&v[tracker_id][]=2" under key "v[tracker_id][]", so the joined pair carries both
            // values.
            params[paramKey] = stringBuilder.substring(paramKey.length + 1)
        } else {
            Log.i(TAG, "Filter params for $tag is null or empty")
        }
    }

    /**
     * Adds a single-value filter with the "=" operator and records the field name in filters.
     */
    private fun addQueryParam(params: HashMap<String, String>, filters: MutableList<String>, key: String, value: String) {
        // add to filters
        filters.add(key)
        // add to params
        params["v[$key][]"] = value
        // add operator
        params["op[$key]"] = "="
    }

    /**
     * View callbacks the presenter drives; every showLoading is followed by exactly one
     * hideLoading on each success or error path.
     */
    interface IWidget : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyList()
        fun showTodaySpentTime(total: Double)
        fun showIssuesJson(jsonString: String)
    }

}
