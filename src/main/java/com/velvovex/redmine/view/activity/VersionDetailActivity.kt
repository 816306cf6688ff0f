/*
 * Shows one version's details: its title, due date, issue counts, progress bar and the list of its
 * issues. The presenter loads the data and calls back through the IIssues methods, which fill the
 * binding and the issues adapter. The version id and name come from the intent extras that
 * createIntent writes, and the presenter reads them back through versionId and versionName. Views
 * and listeners are set up before presenter.onCreate runs, so every callback finds them ready. The
 * Kanban button stays hidden until an issue list arrives, and the two percent callbacks share
 * mProgressPercent to decide which value the label shows.
 */
package com.velvovex.redmine.view.activity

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

import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityVersionDetailBinding
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.other.ShortcutUtil
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.colorIcon
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.IssueVersionDetailPresenter
import com.velvovex.redmine.view.adapter.issue.IssuesAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

import java.text.DecimalFormat

class VersionDetailActivity : BaseActivity<ActivityVersionDetailBinding>(), SwipeRefreshLayout.OnRefreshListener, IssueVersionDetailPresenter.IIssues {

    private val presenter = IssueVersionDetailPresenter(this)
    /**
     * Holds the last done percent so showIssueClosedPercent can tell whether its value is larger
     * and should replace the label.
     */
    private var mProgressPercent = 0
    private var adapter = IssuesAdapter(mutableListOf())

    override val isHomeAsUpEnabled = true

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        initRecyclerView()
        initToolbar()
        initFabKanban()

        // Runs last so that any callback it makes finds the list, toolbar and Kanban button
        // already set up.
        presenter.onCreate(savedInstanceState)
    }

    private fun initToolbar() {
        // Uses the name from the intent at first, and showVersionDetail later replaces it with the
        // loaded name.
        binding.tvTitle.text = versionName()
    }

    private fun initRecyclerView() {
        // Initial issues adapter
        with(binding) {
            adapter.colorsPriority = Priority.priorityColors
            // The favorites map is read once here, so favorites changed later are not reflected
            // until the screen is rebuilt.
            adapter.favoritesIssues = FavoriteIssuesDB.getAllFavoritesMap()
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@VersionDetailActivity)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val issue = adapter.getItem(position)
                IssueDetailActivity.start(this@VersionDetailActivity, issue.id, issue.subject)
            }

            swipeLayout.setOnRefreshListener(this@VersionDetailActivity)
        }
    }

    private fun initFabKanban() {
        with(binding) {
            // Stays hidden until showIssuesList makes it visible, so the board only opens once
            // issues have loaded.
            actionKanban.gone(true)
            actionKanban.colorIcon(R.color.colorWhite, R.drawable.ic_kanban_board)
            actionKanban.setOnClickListener {
                KanbanBoardActivity.start(this@VersionDetailActivity, versionId(), versionName())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_add_to_home_screen -> {
                AnalitycsTracker.trackEvent("add_to_home_screen_version")
                // The shortcut id includes the version id, so each version gets its own shortcut,
                // and its intent is the same one start uses.
                ShortcutUtil.createOnHomeScreen(
                    this,
                    "version_${versionId()}",
                    versionName(),
                    R.drawable.ic_shortcut_version,
                    createIntent(
                        this,
                        versionId(),
                        versionName()
                    )
                )
            }
        }
        // Both handled items fall through to super, so its return value decides whether the event
        // counts as consumed.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_version, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The key must match the one createIntent writes, or the id reads back as null.
     */
    override fun versionId(): String? = intent.getStringExtra("bundle_issue_version_id")

    override fun versionName(): String? = intent.getStringExtra("bundle_issue_version")

    override fun showVersionDetail(version: Version) {
        with(binding) {
            // The date and its icon are both hidden when the due date is null or empty.
            dateIcon.visible(!version.dueDate.isNullOrEmpty())
            date.visible(!version.dueDate.isNullOrEmpty())
            // Rewrites the date from the yyyy-MM-dd pattern into dd.MM.yyyy.
            date.text = version.dueDate.dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")

            tvTitle.text = version.name
        }
    }

    override fun showIssuesInfo(all: Int, closed: Int, opened: Int, estimate_hours: Double) {
        with(binding.layout) {
            tvIssueAll.text = all.toString()
            tvIssueClosed.text = closed.toString()
            tvIssueOpen.text = opened.toString()
            // Always shows two decimals, so 3.5 becomes "3.50" and 0.0 becomes "0.00", and the
            // separator follows the device locale.
            tvTimeEstimate.text = DecimalFormat("#0.00").format(estimate_hours)
        }
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        with(emptyView) {
            // The refresh button reloads through the presenter, the same path as a swipe refresh.
            findViewById<Button>(R.id.refresh).setOnClickListener { presenter.onRefreshData() }
        }

        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // With nothing listed, a full empty view is shown, and otherwise a toast appears so the
        // loaded issues stay on screen.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    this,
                    R.drawable.ic_empty_issue,
                    getString(R.string.empty_issue_title),
                    getString(R.string.empty_issue_description)
                )
            )
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                this,
                R.drawable.ic_empty_forbbiden,
                getString(R.string.error_forbidden),
                getString(R.string.empty_issue_description)
            )
            adapter.setEmptyView(emptyView)
            // Hides refresh after the view is attached, so a forbidden result offers no retry.
            emptyView.findViewById<View>(R.id.refresh).visibility = View.GONE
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

    override fun showIssueDonePercent(percent: Int) {
        with(binding.layout) {
            // The done percent goes to the secondary bar and to the label.
            pbIssuesProgress.secondaryProgress = percent
            mProgressPercent = percent
            tvPercent.text = "$percent%"
        }
    }

    override fun showIssueClosedPercent(percent: Int) {
        with(binding.layout) {
            pbIssuesProgress.progress = percent
            // The label keeps the larger value only when the done percent arrived first, so done
            // 40 then closed 60 shows "60%" while done 70 then closed 60 keeps "70%".
            if (mProgressPercent < percent) {
                tvPercent.text = "$percent%"
            }
        }
    }

    override fun showIssuesList(issues: List<Issue>) {
        binding.actionKanban.visible(true)
        // Replaces the adapter's data with a copy, so later changes to the presenter's list do not
        // reach the adapter.
        adapter.setNewInstance(issues.toMutableList())
    }

    override fun showEmptyList() {
        with(adapter) {
            // Clears any earlier issues so the empty view can show, and the refresh button is
            // hidden because there is nothing to retry.
            setNewInstance(ArrayList())
            setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    this@VersionDetailActivity,
                    R.drawable.ic_empty_issue,
                    getString(R.string.empty_issue_title),
                    getString(R.string.empty_issue_description)
                ).apply {
                    findViewById<Button>(R.id.refresh).gone(true)
                }
            )
        }
    }

    override fun showLoadMoreEndData() {
        with(adapter) {
            loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun onRefresh() {
        presenter.onRefreshData()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, id: String?, subject: String? = null) {
            context.startActivity(createIntent(context, id, subject))
        }

        @JvmStatic
        fun start(context: Context, id: Int?, subject: String? = null) {
            // Converts the id to text so it goes through the same String extra that versionId
            // reads.
            start(context, id.toString(), subject)
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?, name: String? = null): Intent {
            return Intent(context, VersionDetailActivity::class.java).apply {
                // Gives the intent an explicit action, so the same intent serves both start and
                // the home-screen shortcut.
                action = Intent.ACTION_VIEW
                putExtra("bundle_issue_version", name)
                putExtra("bundle_issue_version_id", id)
            }
        }
    }


    override fun createViewBinding(inflater: LayoutInflater) = ActivityVersionDetailBinding.inflate(inflater)
}
