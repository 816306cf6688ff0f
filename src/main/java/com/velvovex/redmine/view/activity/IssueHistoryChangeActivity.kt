/*
 * Shows the change history of one issue in a swipe-refreshable list, taking the issue id from a
 * string intent extra. The activity is the view for IssueHistoryPresenter. setUI builds the list
 * and then hands control to the presenter, which calls back with loading state, status, priority
 * and tracker lookups, the journal rows, or an error. Lookups become id-to-name maps inside the
 * adapter. Errors replace the list with an empty view only while it has no rows, and otherwise
 * show a toast.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.journals.Journal
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.IssueHistoryPresenter
import com.velvovex.redmine.view.adapter.issue.IssuesHistoryAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

class IssueHistoryChangeActivity :
    BaseActivity<ActivityProjectSelectedBinding>(),
    IssueHistoryPresenter.IIssueHistory {

    companion object {
        @JvmStatic
        fun start(context: Context,id: String?) {
            context.startActivity(createIntent(context,id))
        }

        @JvmStatic
        fun start(context: Context,id: Int?) {
            start(context,id.toString())
        }
        @JvmStatic
        fun createIntent(context: Context,id: String?) = Intent(context, IssueHistoryChangeActivity::class.java)
            .apply {
                // This key must match the one issueId() reads, or the presenter gets no id.
                putExtra("bundle_issue_id",id)
                action = Intent.ACTION_VIEW
            }
    }

    private var adapter = IssuesHistoryAdapter(arrayListOf())
    /**
     * Built at construction with this activity as its view, so the view callbacks may arrive any
     * time after onCreate starts.
     */
    private var presenter = IssueHistoryPresenter(this)

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.activity_issue_history)
        initRecyclerView()
        // Runs after initRecyclerView so that presenter callbacks find the adapter already
        // attached to the list.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        // Stops the presenter before the framework's own onStop.
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * Returns null when the activity was started without the extra.
     */
    override fun issueId() = intent?.getStringExtra("bundle_issue_id")

    override fun showIssueStatuses(statuses: List<Status>) {
        val statusMap: HashMap<String, String> = hashMapOf()
        // Keys are ids as text, so a status with id 3 named Resolved is stored as "3" to
        // "Resolved". A repeated id keeps the last name, and a null name throws.
        statuses.map { statusMap[it.idStatus.toString()] = it.name!! }
        adapter.setStatusMap(statusMap)
    }

    override fun showIssuePriority(priorities: List<Priority>) {
        val priorityMap: HashMap<String, String> = hashMapOf()
        // Built the same way as the status map, keyed by priority id as text.
        priorities.map { priorityMap[it.idPriority.toString()] = it.name!! }
        adapter.setPriorityMap(priorityMap)
    }

    override fun showIssueTrackers(trackers: List<Tracker>) {
        val trackerMap: HashMap<String, String> = hashMapOf()
        // Built the same way as the status map, keyed by tracker id as text.
        trackers.map { trackerMap[it.idTracker.toString()] = it.name!! }
        adapter.setTrackerMap(trackerMap)
    }

    override fun showJournals(list: List<Journal>) {
        adapter.run {
            // Replaces all current rows with a mutable copy of the given list.
            setNewInstance(list.toMutableList())
        }
    }

    override fun noInternetConnection() {
        val view = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        // The retry button asks the presenter to refresh, the same call the swipe gesture makes.
        view.findViewById<Button>(R.id.refresh).setOnClickListener {
            presenter.onRefresh()
        }
        adapter.setEmptyView(view)
    }

    override fun errorNotFound() {
        // With no rows shown, the whole list becomes the not-found view. If earlier rows are still
        // visible, they stay and only a toast appears.
        if (adapter.data.isEmpty()) {
            adapter.run {
                setEmptyView(
                    EmptyViewsHelper.getEmptyView(
                        this@IssueHistoryChangeActivity,
                        R.drawable.ic_empty_issue,
                        getString(R.string.empty_issue_title),
                        getString(R.string.empty_issue_description)
                    )
                )
            }
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            adapter.run {
                setEmptyView(
                    EmptyViewsHelper.getEmptyView(
                        this@IssueHistoryChangeActivity,
                        R.drawable.ic_empty_forbbiden,
                        getString(R.string.empty_issue_title),
                        getString(R.string.empty_issue_description)
                    ).apply {
                        // Unlike the no-internet view, this one hides its retry button.
                        findViewById<View>(R.id.refresh).gone(true)
                    }
                )
            }
        } else {
            toast(R.string.error_forbidden)
        }
    }

    /**
     * An empty result reuses the not-found handling, so it gives the empty view only when no rows
     * remain.
     */
    override fun showEmptyList() = errorNotFound()

    private fun initRecyclerView() = binding.run {
        // Rows fade in as they appear.
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        recyclerView.run {
            addDivider()
            setAdapter(this@IssueHistoryChangeActivity.adapter)
            layoutManager = LinearLayoutManager(this@IssueHistoryChangeActivity)
        }
        swipeLayout.run {
            // Pulling down asks the presenter to reload. The spinner is then driven by showLoading
            // and hideLoading.
            setOnRefreshListener {
                presenter.onRefresh()
            }
        }
    }
}
