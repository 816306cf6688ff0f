/*
 * Lets the user pick an issue from a project's issue list and returns the chosen issue's id and
 * subject to the caller as an activity result. The presenter drives the data: setUI wires the
 * list, search and add button before calling presenter.onCreate, and the presenter answers through
 * the ISelectIssue callbacks to show pages, empty states and errors. Swipe refresh, load-more and
 * search send requests back into the presenter, which reads its filters from the getter methods.
 * Of those getters only projectId returns a value, taken from the launching intent.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityIssueSelectedBinding
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.SelectIssuePresenter
import com.velvovex.redmine.view.adapter.issue.IssuesSelectAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.miguelcatalan.materialsearchview.MaterialSearchView

class SelectIssueActivity : BaseActivity<ActivityIssueSelectedBinding>(), SelectIssuePresenter.ISelectIssue, SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {
    private val presenter = SelectIssuePresenter(this)

    /**
     * Starts empty. showIssuesList replaces its contents and showIssuesLoadMore appends to them,
     * so both depend on this single instance staying attached to the RecyclerView.
     */
    private var adapter = IssuesSelectAdapter(ArrayList())

    override fun createViewBinding(inflater: LayoutInflater): ActivityIssueSelectedBinding {
        return ActivityIssueSelectedBinding.inflate(inflater)
    }

    override val isHomeAsUpEnabled: Boolean = true

    /**
     * The view setup runs before presenter.onCreate, so any presenter callback finds the adapter
     * attached and its listeners and load-more module already configured.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.activity_select_issue)
        initRecyclerView()
        initSearchView()
        initListener()
        presenter.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through onBackPressed, so an open search is closed first instead of
        // leaving the screen.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 matches the one used by the add button in initListener. Only a successful
        // edit triggers a reload, so the new issue can appear in the list.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            presenter.onRefresh()
        }
    }

    override fun onBackPressed() {
        if (binding.searchView.isSearchOpen) {
            binding.searchView.closeSearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_project, menu)
        // Binds the search view to the toolbar's search item so that tapping the item opens it.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_no_internet, getString(R.string.empty_no_internet_title), getString(R.string.empty_no_internet_description))
        // The refresh button in the no-connection view retries the load through the presenter.
        emptyView.findViewById<View>(R.id.refresh).setOnClickListener { presenter.onRefresh() }
        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // With nothing loaded, a full empty view replaces the list. Otherwise only a toast is
        // shown, so the issues already on screen stay visible.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue, getString(R.string.empty_issue_title), getString(R.string.empty_issue_description))
            adapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            val emptyView =
                EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_forbbiden, getString(R.string.empty_issue_title), getString(R.string.empty_issue_description))
            adapter.setEmptyView(emptyView)
            // The refresh button is hidden, so the forbidden state offers no retry.
            emptyView.findViewById<View>(R.id.refresh).gone(true)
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

    override fun showIssuesList(issues: List<Issue>) {
        val list: MutableList<Issue> = ArrayList()
        // Leading entry that stands for "no issue selected"
        list.add(Issue(null, resources.getString(R.string.issue_create_no_select)))
        // Real issues follow the placeholder, so position 0 is always the no-selection entry. For
        // example, 3 issues give 4 rows.
        list.addAll(issues)
        adapter.setNewInstance(list)
        // Resets the load-more state so that the next scroll to the end can request another page.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showEmptyList() {
        // Clearing the data with null lets the adapter show the empty view set below.
        adapter.setNewInstance(null)
        val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue, getString(R.string.empty_issue_title), getString(R.string.empty_issue_description))
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    override fun showIssuesLoadMore(list: List<Issue>) {
        // The append is queued on the list's message queue, so it runs on the main thread after
        // pending layout work.
        binding.recyclerView.post {
            adapter.addData(list)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun showLoadMoreEndData() {
        // Passing true hides the end-of-list footer instead of showing an end message.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun onLoadMore() {
        presenter.onLoadMoreData()
    }

    /**
     * These filter getters return null, so the presenter gets no assignee, author, query,
     * priority, status, tracker or date filter here.
     */
    override fun assignToId(): String? {
        return null
    }

    override fun authorId(): String? {
        return null
    }

    override fun customQueryId(): String? {
        return null
    }

    override fun projectId(): String? {
        // The key matches the one written by createIntent. The value is null if the caller
        // supplied no id.
        return intent.getStringExtra("bundle_project_id")
    }

    override fun priorityId(): String? {
        return null
    }

    override fun statusId(): String? {
        return null
    }

    override fun trackerId(): String? {
        return null
    }

    override fun updateDate(): String? {
        return null
    }

    private fun initSearchView() {
        binding.apply {
            searchView.setVoiceSearch(false)
            searchView.setEllipsize(true)
            searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Records a search event and then hands the submitted text to the presenter.
                    // Returning false leaves default handling to the search view.
                    App.getInstance().trackEvent("issue", "search_issue", "Click")
                    presenter.search(query)
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    return false
                }
            })
        }
    }

    private fun initRecyclerView() {

        binding.apply {
            adapter.setColorsPriority(Priority.priorityColors)
            swipeLayout.setOnRefreshListener(this@SelectIssueActivity)
            adapter.loadMoreModule.setOnLoadMoreListener(this@SelectIssueActivity)
            adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()
            // Load-more does not fire when the first page is too short to fill the screen.
            adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@SelectIssueActivity)
            recyclerView.adapter = adapter
            // A tap returns the selection. For the placeholder row, id is null, so the caller gets
            // RESULT_OK with a null "bundle_issue_id" and the no-selection text as its subject.
            adapter.setOnItemClickListener { _, _, position ->
                val modelDto = adapter.getItem(position)
                val intent = Intent()
                intent.putExtra("bundle_issue_id", modelDto.id?.toString())
                intent.putExtra("bundle_issue_subject", modelDto.subject)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            // A long press opens the issue's details without finishing the selection. Returning
            // true consumes the event, so no click follows.
            adapter.setOnItemLongClickListener { baseQuickAdapter, _, position ->
                val issue = baseQuickAdapter.getItem(position) as Issue
                IssueDetailActivity.start(this@SelectIssueActivity, issue.id)
                true
            }
        }

    }

    private fun initListener() {
        // Opens the issue editor for this screen's project and waits for its result under request
        // code 5, handled in onActivityResult.
        binding.actionAdd.setOnClickListener { startActivityForResult(IssueEditActivity.createIntent(this, projectId = projectId()), 5) }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?) {
            // Launching with startActivity means no result is delivered. Callers that need the
            // chosen issue must use createIntent with startActivityForResult.
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            // Converts the numeric id to text and delegates to the String overload.
            start(context, id.toString())
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, SelectIssueActivity::class.java)
            intent.putExtra("bundle_project_id", id)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }
}
