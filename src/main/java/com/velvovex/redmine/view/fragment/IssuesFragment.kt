/*
 * Lists issues from IssuesPresenter with swipe-to-refresh and paging. A bottom sheet picks a saved
 * filter, the sort field and direction, and grouping. The presenter pulls the filter id, sort
 * field and direction through filterSelectedId, sortBy and isSortDesc, and answers through
 * showIssuesList, showIssuesLoadMore and the loading and empty callbacks. Loaded pages are kept in
 * issues, and showIssues rebuilds the adapter data from it through sectionMapper. Changing the
 * grouping therefore needs no request, while sorting or filtering calls reload. Each screen opened
 * with RC_UPDATE leads, on return, to fresh favourites, filters and issues.
 */
package com.velvovex.redmine.view.fragment

import android.content.Intent
import android.os.Bundle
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
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElFilterListBinding
import com.velvovex.redmine.databinding.FragmentIssuesBinding
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.domain.mapper.IssueSectionMapper
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.IssuesPresenter
import com.velvovex.redmine.view.activity.FavoriteIssuesActivity
import com.velvovex.redmine.view.activity.IssueDetailActivity
import com.velvovex.redmine.view.activity.IssueEditActivity
import com.velvovex.redmine.view.activity.filter.FiltersIssueActivity
import com.velvovex.redmine.view.adapter.FilterAdapter
import com.velvovex.redmine.view.adapter.issue.IssuesAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/** The Issues tab: my issues, or those of a picked filter, sorted and optionally grouped in sections. */
class IssuesFragment : BaseFragment<FragmentIssuesBinding>(), IssuesPresenter.IIssues,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    private val presenter = IssuesPresenter(this)
    private val adapter = IssuesAdapter(mutableListOf())
    /**
     * deletable = false hides the delete button on every filter row of the panel.
     */
    private val filterAdapter = FilterAdapter(mutableListOf(), deletable = false)
    /**
     * Grouping starts off, so issues show as a plain list until switchGroup turns it on.
     */
    private val sectionMapper = IssueSectionMapper().apply { setEnableGroup(false) }
    /**
     * Holds every page loaded so far; the adapter's data is always derived from it by showIssues.
     */
    private val issues = mutableListOf<Issue>()
    /**
     * The panel is built the first time the filter action is chosen and is reused after that.
     */
    private var filterPanel: RoundedBottomSheetDialog? = null
    /**
     * null means no saved filter is picked.
     */
    private var filterId: String? = null
    /**
     * Starts as updated_on descending; createFilterPanel checks rbSortByUpdated to match.
     */
    private var sortBy = "updated_on"
    private var sortDesc = true

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentIssuesBinding =
        FragmentIssuesBinding.inflate(inflater, parent, false)

    override fun setUI(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        with(binding) {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
            swipeLayout.setOnRefreshListener(this@IssuesFragment)
            actionAdd.setOnClickListener {
                startActivityForResult(IssueEditActivity.createIntent(requireContext()), RC_UPDATE)
            }
        }
        // Favourites are loaded before any row binds, so rows can mark them.
        adapter.favoritesIssues = FavoriteIssuesDB.getAllFavoritesMap()
        adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        // Header rows built by showIssues have no id, so tapping one does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val issue = adapter.getItem(position)
            if (issue.id != null) IssueDetailActivity.start(requireContext(), issue.id, issue.subject)
        }
        // The long click is consumed even on a header row, which opens no menu.
        adapter.setOnItemLongClickListener { _, _, position ->
            if (adapter.getItem(position).id != null) showFavoriteMenu(position)
            true
        }
        // Runs after the adapter and listeners are set up, since the presenter's callbacks work
        // through them.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The safe call leaves things alone when the inflated menu has no such item.
        menu.findItem(R.id.action_filter)?.isVisible = true
        menu.findItem(R.id.action_favorite)?.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_filter -> {
            // The filter list is rebuilt each time the panel opens, so the active mark follows
            // filterId.
            showFilters()
            (filterPanel ?: createFilterPanel().also { filterPanel = it }).show()
            true
        }
        R.id.action_favorite -> {
            startActivityForResult(FavoriteIssuesActivity.createIntent(requireContext()), RC_UPDATE)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    // Favourites, filters or issues may have changed on the screen that answers
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        adapter.favoritesIssues = FavoriteIssuesDB.getAllFavoritesMap()
        showFilters()
        reload()
    }

    override fun onRefresh() = reload()

    override fun onLoadMore() = presenter.onLoadMoreData()

    override fun filterSelectedId(): String? = filterId

    override fun sortBy(): String = sortBy

    override fun isSortDesc(): Boolean = sortDesc

    /**
     * A full load replaces all kept issues and refreshes the priority colours before the rows
     * bind.
     */
    override fun showIssuesList(issues: List<Issue>) {
        this.issues.clear()
        this.issues.addAll(issues)
        adapter.colorsPriority = Priority.priorityColors
        showIssues()
    }

    /**
     * The page is appended to the kept issues, and the whole list is remapped, so sections stay
     * correct across pages.
     */
    override fun showIssuesLoadMore(list: List<Issue>) {
        issues.addAll(list)
        showIssues()
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showLoadMoreEndData() = adapter.loadMoreModule.loadMoreEnd()

    override fun showLoadMoreFail() = adapter.loadMoreModule.loadMoreFail()

    /**
     * Clearing the kept issues stops a later page from being appended to stale ones.
     */
    override fun showEmptyList() {
        issues.clear()
        adapter.setNewInstance(mutableListOf())
        val emptyView = EmptyViewsHelper.getEmptyView(
            activity, R.drawable.ic_empty_issue,
            getString(R.string.empty_issue_title), getString(R.string.empty_issue_description)
        )
        // The empty view's refresh button is hidden here; swipe-to-refresh stays available.
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    // A new list replaces the one still loading, whose answer would otherwise be appended to it
    private fun reload() {
        presenter.onStop()
        presenter.onRefreshData()
    }

    // With grouping on, a section header (an issue without id) opens each group
    private fun showIssues() {
        // sectionMapper yields items that hold either an issue or a header. An item without an
        // issue becomes an Issue that only has its header text set as subject.
        adapter.setNewInstance(sectionMapper.map(issues).map { it.issue ?: Issue(subject = it.header) }.toMutableList())
    }

    private fun showFilters() {
        // Marks as active only the filter whose id equals filterId; all others are unmarked.
        filterAdapter.setNewInstance(Filter.getAll().onEach { it.isActive = it.filterId == filterId }.toMutableList())
    }

    private fun createFilterPanel(): RoundedBottomSheetDialog {
        val panel = ElFilterListBinding.inflate(layoutInflater)
        with(panel) {
            recyclerViewFilters.layoutManager = LinearLayoutManager(activity)
            recyclerViewFilters.adapter = filterAdapter
            // The initial checks are set before the listeners are attached, so they do not trigger
            // a reload.
            rbSortByUpdated.isChecked = true
            rgSorting.setOnCheckedChangeListener { _, id ->
                sortBy = SORT_FIELDS.getValue(id)
                reload()
            }
            imgSwitchType.setOnClickListener {
                // Flips the direction and asks the server again, since sorting is done by the
                // request.
                sortDesc = !sortDesc
                reload()
            }
            rbGroupByProject.isChecked = true
            rgGroup.setOnCheckedChangeListener { _, id ->
                sectionMapper.groupParams = GROUPS.getValue(id)
                showIssues()
            }
            switchGroup.setOnCheckedChangeListener { _, isChecked ->
                sectionMapper.setEnableGroup(isChecked)
                showIssues()
            }
            imgFilterSettings.setOnClickListener {
                startActivityForResult(FiltersIssueActivity.createIntent(requireContext()), RC_UPDATE)
            }
        }
        // Picking the active filter again goes back to my issues
        filterAdapter.setOnItemClickListener { _, _, position ->
            val id = filterAdapter.getItem(position).filterId
            // For example, with filterId "5", tapping filter 5 sets it to null, and tapping filter
            // 3 sets it to "3".
            filterId = if (id == filterId) null else id
            showFilters()
            reload()
        }
        // The caller stores the dialog in filterPanel, so this runs once per fragment.
        return RoundedBottomSheetDialog(requireContext(), panel.root)
    }

    private fun showFavoriteMenu(position: Int) {
        val issue = adapter.getItem(position)
        // The favourite state is read once when the menu opens, and the chosen item acts on that
        // state.
        val isFavorite = FavoriteIssuesDB.isFavorite(issue.idIssue)
        val action = if (isFavorite) R.string.issue_favorite_remove else R.string.issue_favorite_add
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(action))) { _, _ ->
                if (isFavorite) FavoriteIssuesDB.deleteFromFavorite(issue.idIssue) else FavoriteIssuesDB.addFavorite(issue)
                adapter.favoritesIssues = FavoriteIssuesDB.getAllFavoritesMap()
                // Only the pressed row is rebound to show its new favourite mark.
                adapter.notifyItemChanged(position)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Every screen is started with this one code, and onActivityResult checks neither code nor
         * result.
         */
        private const val RC_UPDATE = 7

        /**
         * Maps each sort radio button to the field name that sortBy hands to the presenter.
         */
        private val SORT_FIELDS = mapOf(
            R.id.rb_sort_by_created to "created_on", R.id.rb_sort_by_done_ratio to "done_ratio",
            R.id.rb_sort_by_id to "id", R.id.rb_sort_by_priority to "priority",
            R.id.rb_sort_by_project to "project", R.id.rb_sort_by_status to "status",
            R.id.rb_sort_by_tracker to "tracker", R.id.rb_sort_by_updated to "updated_on"
        )

        /**
         * Maps each group radio button to the IssueSectionMapper grouping it selects.
         */
        private val GROUPS = mapOf(
            R.id.rb_group_by_priority to IssueSectionMapper.GROUP_BY_PRIORITY,
            R.id.rb_group_by_project to IssueSectionMapper.GROUP_BY_PROJECT,
            R.id.rb_group_by_status to IssueSectionMapper.GROUP_BY_STATUS,
            R.id.rb_group_by_tracker to IssueSectionMapper.GROUP_BY_TRACKER
        )

        @JvmStatic
        fun newInstance(): IssuesFragment = IssuesFragment()
    }
}
