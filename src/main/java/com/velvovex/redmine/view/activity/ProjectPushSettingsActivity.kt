/*
 * Lets the user pick which projects send push messages, then stores that choice on the current
 * account whenever the screen stops. The activity acts as the presenter's view: setUI prepares the
 * list and search box, then starts the presenter, which reports back through the overridden
 * callbacks with loading state, project lists, empty views or errors. Swipe-to-refresh, load-more
 * and submitted searches each forward to a presenter method. The adapter holds both the shown
 * projects and the projectsMap that saveNotificationProjects writes to the account.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ProjectsPresenter
import com.velvovex.redmine.view.adapter.PushProjectAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.miguelcatalan.materialsearchview.MaterialSearchView

class ProjectPushSettingsActivity :
    BaseActivity<ActivityProjectSelectedBinding>(),
    ProjectsPresenter.IProjects,
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    /* Methods ============================================================================ */

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, ProjectPushSettingsActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }

    }

    override val isHomeAsUpEnabled: Boolean = true

    /* Variables ============================================================================ */

    private var adapter = PushProjectAdapter(arrayListOf())
    /**
     * Built with the activity as its view, so every presenter result comes back through this
     * class's callbacks.
     */
    private val presenter = ProjectsPresenter(this)

    /* Methods ============================================================================ */

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectSelectedBinding {
        return ActivityProjectSelectedBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.settings_plugin_push_message_title)
        initRecyclerView()
        initSearchView()
        // Runs after the list and search view are wired, so refresh, load-more and item-click
        // listeners are in place before any results arrive.
        presenter.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        // While search is open, back only closes the search and keeps the user on this screen.
        if (binding.searchView.isSearchOpen) binding.searchView.closeSearch()
        else super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_project, menu)
        // The search view needs the menu's search item to toggle itself, so the menu must be
        // inflated first for findItem to find it.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        // The selection is written on every stop, including when the user leaves by home or
        // another app, not only on back.
        saveNotificationProjects()
        presenter.onStop()
        super.onStop()
    }

    /* Override Methods ============================================================================ */

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        // The retry button on the offline view does the same reload as a swipe.
        emptyView.findViewById<Button>(R.id.refresh).setOnClickListener {
            presenter.onRefreshData()
        }
        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // An empty list gets a full empty view, but a list already on screen is kept and the error
        // only shows as a toast.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    this,
                    R.drawable.ic_empty_projects,
                    getString(R.string.empty_projects_title),
                    getString(R.string.empty_projects_description)
                )
            )
        } else toast(R.string.error_not_found)
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            val view = EmptyViewsHelper.getEmptyView(
                this,
                R.drawable.ic_empty_forbbiden,
                getString(R.string.error_forbidden),
                getString(R.string.empty_issue_description)
            )
            adapter.setEmptyView(view)
            // Unlike the offline view, this one hides its retry button.
            view.findViewById<Button>(R.id.refresh).visibility = View.GONE
        } else toast(R.string.error_forbidden)
    }

    override fun onRefresh() = presenter.onRefreshData()

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showProjects(projects: List<Project>) {
        // Replaces the whole list with a mutable copy of the given projects.
        adapter.setNewInstance(projects.toMutableList())
    }

    override fun showEmptyList() {
        val view = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_issue,
            getString(R.string.empty_issue_title),
            getString(R.string.empty_issue_description)
        )
        view.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(view)
    }

    /* Load more data *****************************/

    override fun showProjectsLoadMore(projects: List<Project>) {
        // This also replaces the data rather than appending, so earlier pages stay visible only if
        // the presenter passes the whole accumulated list.
        adapter.setNewInstance(projects.toMutableList())
    }

    override fun showLoadMoreEndData() {
        // Marks that no further pages exist; the true argument hides the end-of-list footer.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showLoadMoreFail() {
        // Puts the load-more footer into its failed state instead of ending paging.
        adapter.loadMoreModule.loadMoreFail()
    }


    /* Private Methods  ========================================================================*/

    private fun initRecyclerView() {
        binding.swipeLayout.setOnRefreshListener(this)

        adapter.apply {
            // Scrolling to the end calls onLoadMore, which asks the presenter for the next page.
            loadMoreModule.setOnLoadMoreListener(this@ProjectPushSettingsActivity)
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            loadMoreModule.loadMoreView = RedmineLoadMoreView()
        }
        binding.recyclerView.apply {
            addDivider()
            layoutManager = LinearLayoutManager(context)
            // Qualified so it refers to the activity's adapter field, not the RecyclerView's own
            // adapter property inside apply.
            adapter = this@ProjectPushSettingsActivity.adapter
        }

        // A tap hands the position to the adapter, which tracks the chosen projects in its
        // projectsMap for the save on stop.
        adapter.setOnItemClickListener { _, _, position ->
            this.adapter.selectProject(position)
        }
    }

    override fun onLoadMore() = presenter.onLoadMoreData()

    private fun initSearchView() {
        binding.searchView.apply {
            setVoiceSearch(false)
            setEllipsize(true)
            setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Searches run only on submit; returning false leaves the search view's own
                    // submit handling in effect.
                    presenter.getSearchProjects(query)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Typing alone triggers no request.
                    return false
                }
            })
        }
    }

    private fun saveNotificationProjects() {
        // Overwrites the account's push projects with the adapter's current map and persists it
        // with save.
        Account.getCurrent().apply {
            pushMessageProjects = adapter.projectsMap
            save()
        }
    }
}
