/*
 * Shows the project list as the view side of ProjectsPresenter. The presenter runs the loading and
 * calls back into the IProjects methods here, which put rows, empty states, toasts and the refresh
 * spinner on screen. Pull-to-refresh, load-more and retry taps go back to the presenter. A
 * favorites map read from FavoriteProjectDB is pushed into ProjectsAdapter at setup, after a
 * long-press favorite toggle, and whenever an activity started with the shared request code
 * returns.
 */
package com.velvovex.redmine.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.FragmentIssuesBinding
import com.velvovex.redmine.domain.db.FavoriteProjectDB
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.other.ShortcutUtil
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.flatTreeList
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ProjectsPresenter
import com.velvovex.redmine.view.activity.FavoriteProjectsActivity
import com.velvovex.redmine.view.activity.ProjectCreateActivity
import com.velvovex.redmine.view.activity.ProjectDetailActivity
import com.velvovex.redmine.view.activity.ProjectEditActivity
import com.velvovex.redmine.view.adapter.project.ProjectsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

class ProjectsFragment : BaseFragment<FragmentIssuesBinding>(),
    ProjectsPresenter.IProjects,
    SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    private val mAdapter = ProjectsAdapter()
    /**
     * Built with the fragment itself as the view callback, so every presenter result arrives in
     * the overrides below.
     */
    private val mPresenter = ProjectsPresenter(this@ProjectsFragment)

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentIssuesBinding {
        return FragmentIssuesBinding.inflate(inflater, parent, false)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        App.instance.trackScreenView("Projects list")

        // Without this flag the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // calls.
        setHasOptionsMenu(true)

        initRecyclerView()

        binding.actionAdd.setOnClickListener {
            startActivityForResult(
                Intent(activity, ProjectCreateActivity::class.java),
                PROJECT_ACTIVITY_RESULT
            )
        }

        // The first load runs each time setUI runs, after the list and the adapter have been
        // wired.
        mPresenter.onRefreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own keys into the same bundle after the base class has saved
        // its state.
        mPresenter.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // This fragment inflates no menu itself. It only reveals these items if they are already
        // in the menu, and the safe calls skip any that are absent.
        menu.findItem(R.id.action_search)?.let { it.isVisible = true }
        menu.findItem(R.id.action_favorite)?.let { it.isVisible = true }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_favorite -> {
                startActivityForResult(
                    FavoriteProjectsActivity.createIntent(requireContext()),
                    PROJECT_ACTIVITY_RESULT
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // resultCode is not checked, so returning from create, edit or favorites reloads even
        // after a cancel. Favorites are read before the refresh so the rebuilt rows show the
        // current state.
        if (requestCode == PROJECT_ACTIVITY_RESULT) {
            mAdapter.favorites = FavoriteProjectDB.getAllFavoritesMap()
            mPresenter.onRefreshData()
        }
    }

    override fun onRefresh() {
        mPresenter.onRefreshData()
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            activity,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        // The retry button on this empty view starts a full reload through the presenter.
        emptyView.findViewById<Button>(R.id.refresh).setOnClickListener { mPresenter.onRefreshData() }
        mAdapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // With no rows on screen, the whole list is replaced by an empty view. With rows already
        // shown, they stay and only a toast appears.
        if (mAdapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                activity,
                R.drawable.ic_empty_projects,
                getString(R.string.empty_projects_title),
                getString(R.string.empty_projects_description)
            )
            mAdapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        if (mAdapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                activity,
                R.drawable.ic_empty_forbbiden,
                getString(R.string.error_forbidden),
                getString(R.string.empty_issue_description)
            )
            mAdapter.setEmptyView(emptyView)
            // Unlike the no-internet view, this empty view hides its refresh button.
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        } else {
            toast(R.string.error_forbidden)
        }
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showProjects(projects: List<Project>) {
        // The flatTreeList result is copied into a mutable list and replaces the adapter data
        // wholesale rather than being appended.
        mAdapter.setNewInstance(projects.flatTreeList().toMutableList())
    }

    override fun showEmptyList() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            activity,
            R.drawable.ic_empty_projects,
            getString(R.string.empty_projects_title),
            getString(R.string.empty_projects_description)
        )
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        mAdapter.setEmptyView(emptyView)
    }

    override fun showProjectsLoadMore(projects: List<Project>) {
        //  Loading another page when scrolling down.
        mAdapter.setNewInstance(projects.flatTreeList().toMutableList())
        // setNewInstance also replaces rather than appends here, so the adapter shows exactly the
        // list passed in. loadMoreComplete then ends the module's loading state.
        mAdapter.loadMoreModule.loadMoreComplete()
        Log.i(LOG, "showProjectsLoadMore = ${projects.size}")
        Log.i(LOG, "adapter size = ${mAdapter.data.size}")
    }

    override fun showLoadMoreEndData() {
        Log.i(LOG, "showLoadMoreEndData = ${mAdapter.data.size}")
        // Marks the list as finished, so the load-more module stops asking for pages.
        mAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun showLoadMoreFail() {
        // Puts the load-more footer into its failed state.
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun onLoadMore() {
        // Called by the adapter's load-more module; paging state is kept by the presenter.
        mPresenter.onLoadMoreData()
    }


    override fun onStop() {
        // The presenter is stopped before the base class's onStop runs.
        mPresenter.onStop()
        super.onStop()
    }

    private fun showContextMenu(position: Int) {
        val project = mAdapter.getItem(position) as Project
        // Favorite state is read once, when the dialog opens. Both the second item's label and the
        // action taken when it is tapped depend on this snapshot.
        val isFavorit = FavoriteProjectDB.isFavorite(project.id.toString())

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.issue_favorite_menu)

        val favorite = if (isFavorit) getString(R.string.issue_favorite_remove)
        else getString(R.string.issue_favorite_add)

        // The order of this array sets the indices handled below: 0 edit, 1 favorite toggle, 2
        // home-screen shortcut.
        val menuItems = arrayOf(
            getString(R.string.issue_detail_edit),
            favorite,
            getString(R.string.projects_add_to_home_screen)
        )

        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }

        builder.setItems(menuItems) { _, which ->
            when (which) {
                0 -> {
                    AnalitycsTracker.trackEvent("edit_project")
                    val intent =
                        ProjectEditActivity.createIntent(requireActivity(), project.id.toString())
                    // Edit uses the shared request code, so coming back reloads favorites and
                    // data.
                    startActivityForResult(intent, PROJECT_ACTIVITY_RESULT)
                }
                1 -> {
                    if (isFavorit) {
                        FavoriteProjectDB.deleteFromFavorite(project.id.toString())

                        AnalitycsTracker.trackEvent("favorite_delete_project")
                        App.instance.trackEvent("favorite", "remove_project_from_favorite", "Click")
                    } else {
                    AnalitycsTracker.trackEvent("favorite_add_project")
                        App.instance.trackEvent("favorite", "add_project_to_favorite", "Click")

                    FavoriteProjectDB.addFavorite(project)
                    Utils.showMessageSnackbar(
                        requireActivity(),
                        R.string.issue_favorite_msg_added
                    )
                    }

                    // The favorites map is re-read after either branch, and only the long-pressed
                    // row is redrawn.
                    mAdapter.favorites = FavoriteProjectDB.getAllFavoritesMap()
                    mAdapter.notifyItemChanged(position)
                }
                2 -> {
                    AnalitycsTracker.trackEvent("add_to_home_screen_project")

                    // The shortcut intent carries the project id and name as string extras, so it
                    // opens the detail screen directly.
                    val shortcutIntent = Intent(activity, ProjectDetailActivity::class.java)
                    shortcutIntent.action = Intent.ACTION_VIEW
                    shortcutIntent.putExtra(
                        "bundle_project_id",
                        project.id.toString()
                    )

                    shortcutIntent.putExtra(
                        "bundle_project_name",
                        project.name
                    )
                    ShortcutUtil.createOnHomeScreen(
                        activity,
                        "project_" + project.id.toString(),
                        project.name,
                        R.drawable.ic_shortcut_project,
                        shortcutIntent
                    )
                }
            }
        }

        builder.show()
    }


    private fun initRecyclerView() {
        // Favorites are set before the adapter is attached, so the first bind already knows which
        // projects are favorites.
        mAdapter.favorites = FavoriteProjectDB.getAllFavoritesMap()
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = mAdapter
        binding.swipeLayout.setOnRefreshListener(this)

        // Returning true consumes the long press, so it is not also handled as a plain click.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            showContextMenu(position)
            return@setOnItemLongClickListener true
        }
    }

    companion object {
        private const val LOG = "ProjectsFragment"

        // Request code shared by all activities whose result triggers a reload
        private const val PROJECT_ACTIVITY_RESULT = 6

        @JvmStatic
        fun newInstance(): ProjectsFragment {
            return ProjectsFragment()
        }
    }
}
