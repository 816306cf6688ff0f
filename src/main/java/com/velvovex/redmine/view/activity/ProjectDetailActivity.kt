/*
 * Lists one project's issues in pages. The presenter reads the project id, the filter getters and
 * customQueryId from this view. It answers through showIssuesList, showIssuesLoadMore and the
 * load-more end and fail calls. The filter is held as the result Intent from FilterIssueActivity,
 * and a saved query as customQueryId. Changing either triggers onRefresh, which reloads through
 * the presenter. The options menu opens the filter, the query list, versions, statistics,
 * categories, wiki and news for the same project. A tap opens an issue, a long press opens the
 * spent-time dialog, and the add button starts a new issue in this project.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectDetailBinding
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ProjectDetailPresenter
import com.velvovex.redmine.view.adapter.issue.IssuesAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.dialog.SpentTimeDialog

/** A project's issues, narrowed by a filter or a saved query, and the way to its other screens. */
class ProjectDetailActivity : BaseActivity<ActivityProjectDetailBinding>(),
    ProjectDetailPresenter.IProjectDetail, SwipeRefreshLayout.OnRefreshListener {

    private val presenter = ProjectDetailPresenter(this)
    private val adapter = IssuesAdapter(mutableListOf())
    /**
     * Starts as an empty Intent, so every filter getter returns null until a filter result
     * arrives.
     */
    private var filter = Intent()
    /**
     * Set by choosing a saved query and cleared when a new filter comes back.
     */
    private var customQueryId: String? = null

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectDetailBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(projectName().orEmpty())
        with(binding) {
            adapter.colorsPriority = Priority.priorityColors
            // The favorites map is read once here and not reloaded by this screen.
            adapter.favoritesIssues = FavoriteIssuesDB.getAllFavoritesMap()
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@ProjectDetailActivity)
            recyclerView.adapter = adapter
            swipeLayout.setOnRefreshListener(this@ProjectDetailActivity)
            actionAdd.setOnClickListener {
                IssueEditActivity.start(this@ProjectDetailActivity, projectId = projectId(), project = projectName())
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.onLoadMoreData() }
        adapter.setOnItemClickListener { _, _, position ->
            val issue = adapter.getItem(position)
            IssueDetailActivity.start(this, issue.id, issue.subject)
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            SpentTimeDialog(this, adapter.getItem(position).idIssue, projectId()) { showSuccessAddedTime() }.show()
            true
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_project_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter ->
                startActivityForResult(FilterIssueActivity.createIntent(this, projectId(), isFixed = true), FILTER_CODE)
            // The presenter answers with showQueries.
            R.id.action_queries -> presenter.fetchAllQueries()
            R.id.action_versions -> VersionsActivity.start(this, projectId())
            // Built inline with the same extra keys this screen reads, so the statistics screen
            // gets this project's id and name.
            R.id.action_stats -> startActivity(Intent(this, ProjectStatisticActivity::class.java)
                .putExtra("bundle_project_id", projectId()).putExtra("bundle_project_name", projectName()))
            R.id.action_categories -> CategoriesActivity.start(this, projectId(), isSelectedMode = false)
            R.id.action_wiki -> WikiActivity.start(this, projectId())
            R.id.action_news -> NewsListActivity.start(this, projectId(), projectName())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The filter result replaces the old filter entirely and drops any saved query.
            filter = data
            customQueryId = null
            onRefresh()
        }
    }

    override fun showQueries(filters: List<Filter>) {
        AlertDialog.Builder(this)
            .setTitle(R.string.project_queries)
            .setItems(filters.map { it.filterName }.toTypedArray()) { _, which ->
                customQueryId = filters[which].customQueryId
                onRefresh()
            }
            .show()
    }

    override fun onRefresh() = presenter.onRefreshData()

    /**
     * Never null: a missing id becomes an empty string.
     */
    override fun projectId(): String = intent.getStringExtra("bundle_project_id").orEmpty()

    private fun projectName(): String? = intent.getStringExtra("bundle_project_name")

    override fun trackerId(): String? = filter.getStringExtra("bundle_tracker_id")

    override fun priorityId(): String? = filter.getStringExtra("bundle_priority_id")

    override fun statusId(): String? = filter.getStringExtra("bundle_status_id")

    override fun authorId(): String? = filter.getStringExtra("bundle_author")

    override fun updateDate(): String? = filter.getStringExtra("bundle_date_update")

    override fun assignToId(): String? = filter.getStringExtra("bundle_assign_to")

    override fun customQueryId(): String? = customQueryId

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showIssuesList(data: List<Issue>) {
        adapter.setNewInstance(data.toMutableList())
    }

    override fun showIssuesLoadMore(data: List<Issue>) {
        adapter.addData(data)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showLoadMoreEndData() = adapter.loadMoreModule.loadMoreEnd()

    override fun showLoadMoreFail() = adapter.loadMoreModule.loadMoreFail()

    override fun showEmptyList() {
        // Emptying the list first keeps stale issues from showing beside the empty view.
        adapter.setNewInstance(mutableListOf())
        adapter.setEmptyView(EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue,
            getString(R.string.empty_issue_title), getString(R.string.empty_issue_description)))
    }

    override fun showSuccessAddedTime() = toast(R.string.time_success_added)

    companion object {
        // Request code for the filter screen's result.
        private const val FILTER_CODE = 1

        @JvmStatic
        fun start(context: Context, projectId: Int?, name: String?) {
            context.startActivity(Intent(context, ProjectDetailActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                // The Int id is stored as a string, the form projectId reads. A null id reaches
                // projectId as an empty string.
                putExtra("bundle_project_id", projectId?.toString())
                putExtra("bundle_project_name", name)
            })
        }
    }
}
