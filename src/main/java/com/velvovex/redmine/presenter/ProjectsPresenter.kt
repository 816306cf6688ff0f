/*
 * Loads every project from the API one page at a time and shows the list through the view. Closed
 * projects are hidden unless the user preference says to show them. It also runs a text search
 * limited to projects. onCreate and onRefreshData both start paging at offset zero, and each
 * page's handler may request the next page.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.view.BaseView

class ProjectsPresenter(private val mView: IProjects) : BasePresenter() {

    /**
     * Holds the pages gathered so far. A fetch at offset zero replaces it, so a refresh discards
     * earlier results.
     */
    private var projects = mutableListOf<Project>()

    override fun onCreate(savedInstanceState: Bundle?) {
        onRefreshData()
    }

    fun onRefreshData() {
        fetchAllProjects()
    }

    /**
     * Asks for the next page while fewer items are held than the server's total count, moving the
     * offset on by the limit it returned. For example, with a total of 250 and a limit of 100, it
     * requests offsets 0, 100 and 200, then shows all 250.
     */
    private fun fetchAllProjects(offset: Int = 0) {
        mView.showLoading()

        addSubscription(api.getProjects(offset, LIMIT_ITEM)
                .subscribe({
                    mView.hideLoading()

                    val projectList = it.projects ?: emptyList()
                    val totalCount = it.totalCount ?: 0

                    if (offset == 0) projects = projectList.toMutableList()
                    else projects.addAll(projectList)

                    when {
                        // This check runs first, so an empty accumulated list goes to
                        // showEmptyList even when totalCount is above zero.
                        projects.isEmpty() -> mView.showEmptyList()
                        projects.size < totalCount -> fetchAllProjects(offset + (it.limit ?: 0))
                        else -> {
                            mView.hideLoading()
                            mView.showProjects(filteredList(projects))
                        }
                    }
                }, {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }))
    }

    fun onLoadMoreData() {

    }

    /**
     * With the preference off, projects with status 5 are dropped and projects with no status are
     * kept.
     */
    private fun filteredList(projects: List<Project>) =
            if (!App.preference.showHideProject()) {
                projects.filter { it.status == null || it.status != PROJECT_STATUS_CLOSED }
            } else projects

    fun getSearchProjects(text: String?) {
        // Searches only when more than two characters remain after trimming spaces and control
        // characters. Input such as "ab " does nothing and shows no loading indicator. The
        // untrimmed text is what gets sent as q.
        text?.takeIf { it.trim { c -> c <= ' ' }.length > 2 }?.let { input ->
            val params = hashMapOf<String, String>()
            params["q"] = input
            params["projects"] = "1"

            mView.showLoading()

            params["limit"] = LIMIT_ITEM.toString()

            addSubscription(api.getSearch(params)
                    .subscribe({
                        mView.hideLoading()

                        val searchResults = it.results
                        if (!searchResults.isNullOrEmpty()) {
                            // Results become projects with only an id and a name, and they skip
                            // the closed-status filter.
                            val projects = mutableListOf<Project>()
                            searchResults.forEach { with(it) { projects.add(Project(id, title?.substringAfter(": "))) } } // title "Project: name"

                            mView.showProjects(projects)
                        } else {
                            mView.showEmptyList()
                        }
                    }, {
                        ErrorRouteHelper.route(mView, it)
                        mView.hideLoading()
                    }))
        }
    }

    interface IProjects : BaseView {
        fun showLoading()

        fun hideLoading()

        fun showProjects(projects: List<Project>)

        fun showEmptyList()

        fun showProjectsLoadMore(projects: List<Project>)

        fun showLoadMoreEndData()

        fun showLoadMoreFail()
    }

    companion object {
        /**
         * Page size shared by project paging and search.
         */
        private const val LIMIT_ITEM = 100
        private const val PROJECT_STATUS_CLOSED = 5
    }
}
