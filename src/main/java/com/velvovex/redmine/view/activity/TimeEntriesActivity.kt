/*
 * Shows a paged, sectioned list of time entries for the user and project named in the launching
 * intent, acting as the view behind LastTimeEntryPresenter's ITimeEntry callbacks. The presenter
 * is started from setUI and told of onStop. Swipe-to-refresh and the adapter's load-more module
 * call back into it. Its results arrive as showTimeReport for a fresh list or
 * showTimeReportLoadMore for each further page. One TimeReportUtils instance groups entries into
 * sections: a fresh list replaces it and each page reuses it. Editing by long press depends on the
 * intent's editable flag.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.domain.mapper.TimeReportUtils
import com.velvovex.redmine.other.Utils.showMessageSnackbar
import com.velvovex.redmine.other.Utils.updateWidget
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.LastTimeEntryPresenter
import com.velvovex.redmine.view.activity.report.ReportConfigActivity
import com.velvovex.redmine.view.adapter.TimeReportActionsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.velvovex.redmine.view.dialog.SpentTimeDialog

class TimeEntriesActivity : BaseActivity<ActivityProjectSelectedBinding>(), LastTimeEntryPresenter.ITimeEntry,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    /**
     * Created with the activity as its view, so it exists before setUI runs.
     */
    private val presenter = LastTimeEntryPresenter(this)
    /**
     * Starts empty; a fresh result replaces its data and each further page appends to it.
     */
    private var adapter = TimeReportActionsAdapter(mutableListOf())

    override val isHomeAsUpEnabled: Boolean get() = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    /**
     * The recycler view and its listeners are set up before presenter.onCreate, so any result the
     * presenter delivers finds the adapter already attached.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        initToolbar()
        initRecyclerView()

        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        // The presenter is notified before the framework's own stop handling.
        presenter.onStop()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_daily_report -> ReportConfigActivity.start(this)
            R.id.action_export_to_file -> ExportStatsToFileActivity.start(this)
        }
        // Items handled above still pass through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_recent_activity, menu)
        // The daily report item is shown only when the user id extra equals "me"; any other id, or
        // a missing one, hides it.
        menu.findItem(R.id.action_daily_report).isVisible = userId() == "me"
        return super.onCreateOptionsMenu(menu)
    }

    override fun noInternetConnection() {
        adapter.setEmptyView(
            EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_no_internet, getString(R.string.empty_no_internet_title), getString(R.string.empty_no_internet_description)).apply {
                // The empty view's refresh button retries through the presenter.
                findViewById<Button>(R.id.refresh).setOnClickListener { presenter.onRefresh() }
            }
        )
    }

    override fun errorNotFound() {
        // With no rows yet, a full empty view is shown; when rows already exist, only a toast
        // appears so the loaded entries stay visible.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue, getString(R.string.error_not_found), null)
            )
        } else toast(R.string.error_not_found)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * The three getters read the launching intent; missing extras yield null, null and false.
     */
    override fun userId(): String? = intent.getStringExtra(BUNDLE_USER_ID)

    override fun projectId(): String? = intent.getStringExtra(BUNDLE_PROJECT_ID)

    override fun isEditable(): Boolean = intent.getBooleanExtra(BUNDLE_IS_EDITABLE, false)

    override fun showTimeReport(entries: List<TimeEntry>) {
        // A new TimeReportUtils replaces the old one, so grouping starts over on each fresh list.
        // Section totals are handed to the adapter before the new list.
        mReportUtils = TimeReportUtils().apply {
            val sectionsList = convert(entries)
            adapter.setSectionTime(getSectionTotalTime())
            adapter.setNewInstance(sectionsList.toMutableList())
        }
    }

    override fun showTimeReportLoadMore(entries: List<TimeEntry>) {
        // The grouper from earlier pages is reused, so whatever it kept from them carries into
        // this page. loadMoreComplete then lets the module request the next page.
        mReportUtils.apply {
            val sectionsList = convert(entries)
            adapter.setSectionTime(getSectionTotalTime())
            adapter.addData(sectionsList)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun showSuccessUpdateTime() {
        updateWidget(this)
        showMessageSnackbar(this, R.string.profile_msg_success_edit)
        // After an edit the whole list is reloaded, because the changed entry may move or change
        // section totals.
        presenter.onRefresh()
    }

    override fun showSuccessDeleteTime() {
        // No refresh here: the row was already removed locally by the delete click handler.
        updateWidget(this)
        showMessageSnackbar(this, R.string.profile_msg_success_delete)
    }

    override fun showEmptyList() {
        adapter.setEmptyView(
            EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue, getString(R.string.error_not_found), null).apply {
                // Unlike the no-internet view, this empty state hides its refresh button.
                findViewById<Button>(R.id.refresh).visibility = View.GONE
            }
        )
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun showLoadMoreEndData() {
        // Tells the load-more module that no further pages exist.
        adapter.loadMoreModule.loadMoreEnd(false)
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun onLoadMore() {
        presenter.onLoadMore()
    }

    private fun initToolbar() {
        // A missing user name falls back to the generic screen title.
        setPageTitle(intent.getStringExtra(BUNDLE_USER) ?: getString(R.string.activity_time_entries))
    }

    private fun initRecyclerView() {
        adapter.setEditable(isEditable())
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemLongClickListener { _, _, position ->
            if (isEditable()) {
                val item = adapter.getItem(position)
                val timeEntry = item.timeEntry

                SpentTimeDialog(
                    this,
                    issueId = timeEntry?.issue?.idIssue,
                    projectId = timeEntry?.project?.id.toString(),
                    time = timeEntry?.getHoursFormatted(),
                    timeEntry,
                    action = { showSuccessUpdateTime() }
                ).apply { show() }

                App.getInstance().trackEvent("spent time", "edit_from_activity", "Click")
            }

            // Returning the flag consumes the long press only when editing is allowed.
            isEditable()
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)

            when (view.id) {
                R.id.btn_action_delete -> {
                    // Entries without an id are ignored. Otherwise the row is removed from the
                    // adapter before the delete request is sent, and a successful delete only
                    // shows a snackbar.
                    if (item.timeEntry?.id != null) {
                        adapter.remove(item)
                        presenter.deleteTimeEntry(item.timeEntry?.id.toString())
                        App.getInstance().trackEvent("spent time", "edit_from_activity", "Click")
                    }
                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)

            // The issue id may be null when the entry has no linked issue.
            IssueDetailActivity.start(context = this, issueId = item.timeEntry?.issue?.id)
        }

        binding.swipeLayout.setOnRefreshListener(this)
    }

    /**
     * Initialized with the activity. It is replaced by each fresh list and reused by each page
     * load.
     */
    private var mReportUtils = TimeReportUtils()

    companion object {
        private const val BUNDLE_USER_ID = "bundle_user_id"
        private const val BUNDLE_USER = "bundle_user"
        private const val BUNDLE_PROJECT_ID = "bundle_project_id"
        private const val BUNDLE_IS_EDITABLE = "bundle_is_editable"

        @JvmStatic
        fun start(context: Context, userId: String?, projectId: String? = null, isEditable: Boolean = false, userName: String? = null) {
            // Builds the same intent as createIntent and starts it right away.
            context.startActivity(createIntent(context, userId, projectId, isEditable, userName))

        }

        @JvmStatic
        fun createIntent(context: Context, userId: String?, projectId: String? = null, isEditable: Boolean = false, userName: String? = null) = Intent(context, TimeEntriesActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtra(BUNDLE_USER_ID, userId)
            putExtra(BUNDLE_USER, userName)
            putExtra(BUNDLE_PROJECT_ID, projectId)
            putExtra(BUNDLE_IS_EDITABLE, isEditable)
        }
    }
}
