/*
 * Lists projects for picking. The presenter loads them in onCreate, on pull to refresh and when a
 * search is submitted. It answers with showProjects, showProjectsLoadMore or showEmptyList. A tap
 * sets the result with the project's id, name and identifier and finishes, whether or not a caller
 * waits for it. The search view is tied to the toolbar item in onCreateOptionsMenu, and back
 * closes an open search before it leaves the screen.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.presenter.ProjectsPresenter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

/** Picks a project; answers `bundle_project_id`, `bundle_project_name` and `bundle_project_identifier`. */
class SelectProjectActivity : BaseActivity<ActivityProjectSelectedBinding>(), ProjectsPresenter.IProjects,
    SwipeRefreshLayout.OnRefreshListener {

    private val presenter = ProjectsPresenter(this)
    private val adapter = object : BaseQuickAdapter<Project, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: Project) {
            holder.setText(android.R.id.text1, item.name)
        }
    }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.issue_create_select_project)
        binding.swipeLayout.setOnRefreshListener(this)
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val project = adapter.getItem(position)
            setResult(Activity.RESULT_OK, Intent()
                .putExtra("bundle_project_id", project.id.toString())
                .putExtra("bundle_project_name", project.name)
                .putExtra("bundle_project_identifier", project.identifier ?: project.id.toString()))
            finish()
        }
        binding.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Only a submitted query searches. onQueryTextChange returns false and starts
                // nothing while the user types.
                presenter.getSearchProjects(query)
                // Returning false leaves the submit to the search view's own handling.
                return false
            }

            override fun onQueryTextChange(newText: String) = false
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_project, menu)
        // Must run after the menu is inflated, since the search item comes from it.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        if (binding.searchView.isSearchOpen) binding.searchView.closeSearch() else super.onBackPressed()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onRefresh() = presenter.onRefreshData()

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showProjects(projects: List<Project>) = adapter.setNewInstance(projects.toMutableList())

    override fun showEmptyList() {
        // Clears the list before the empty view is set.
        adapter.setNewInstance(null)
        adapter.setEmptyView(EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_projects,
            getString(R.string.empty_projects_title), null).apply { findViewById<View>(R.id.refresh).gone(true) })
    }

    /**
     * Later pages are appended to the current list.
     */
    override fun showProjectsLoadMore(projects: List<Project>) = adapter.addData(projects)

    /**
     * This adapter has no load-more module, so there is nothing to mark when paging ends or fails.
     */
    override fun showLoadMoreEndData() {}

    override fun showLoadMoreFail() {}

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, SelectProjectActivity::class.java)
    }
}
