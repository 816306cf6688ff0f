/*
 * Lists a project's versions in sections and opens a version's details when one is tapped, with
 * loading done by IssueVersionPresenter. The presenter gets this activity as its view and starts
 * in setUI, once the list and the swipe listener are set up. It is stopped in onStop. It calls
 * back into the IVersion methods here to toggle the swipe spinner, replace the adapter data or
 * swap in an empty view. The project id travels from createIntent through the "bundle_project_id"
 * extra to projectId(), so both sides must use the same key. Pull-to-refresh and the no-internet
 * retry button both go to the presenter's onRefresh.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.vo.VersionSection
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.IssueVersionPresenter
import com.velvovex.redmine.view.adapter.VersionSectionAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

open class VersionsActivity : BaseActivity<ActivityProjectSelectedBinding>(),
    IssueVersionPresenter.IVersion, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Receives this activity before any views exist; its onCreate is only called at the end of
     * setUI.
     */
    private val mPresenter = IssueVersionPresenter(this)
    protected val adapter = VersionSectionAdapter(mutableListOf())

    override val isHomeAsUpEnabled = true

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.version_title)

        initRecyclerView()
        binding.swipeLayout.setOnRefreshListener(this)

        mPresenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        mPresenter.onStop()
        super.onStop()
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        with(emptyView) {
            // The retry button on the no-internet view reloads through the presenter, the same as
            // a swipe.
            findViewById<Button>(R.id.refresh).setOnClickListener { mPresenter.onRefresh() }
        }

        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // When rows are already shown, only a toast is raised so the existing list stays on
        // screen.
        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    this,
                    R.drawable.ic_empty_projects,
                    getString(R.string.error_not_found),
                    null
                )
            )
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun projectId(): String? {
        return intent.getStringExtra("bundle_project_id")
    }

    override fun showIssuesVersions(list: List<VersionSection>) {
        // Copies the list into a new mutable list and gives it to the adapter as its whole data,
        // dropping earlier rows.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun showEmptyList() {
        adapter.setEmptyView(
            EmptyViewsHelper.getEmptyView(
                this,
                R.drawable.ic_empty_issue,
                getString(R.string.error_not_found),
                null
            ).apply {
                // This empty view offers no retry, so the shared layout's refresh button is
                // hidden; swiping down still reloads.
                findViewById<Button>(R.id.refresh).visibility = View.GONE
            }
        )
    }

    override fun onRefresh() {
        mPresenter.onRefresh()
    }

    private fun initRecyclerView() {
        with(binding) {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@VersionsActivity)
            recyclerView.adapter = adapter

            // Rows whose version is null ignore taps; otherwise the version name and its id,
            // turned into a string, go to VersionDetailActivity as extras.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.getItem(position).version?.let { version ->
                    Intent(this@VersionsActivity, VersionDetailActivity::class.java)
                        .apply {
                            putExtra("bundle_issue_version", version.name)
                            putExtra("bundle_issue_version_id", version.id.toString())
                        }
                        .run(this@VersionsActivity::startActivity)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, projectId: String?) {
            context.startActivity(createIntent(context, projectId))
        }

        @JvmStatic
        fun createIntent(context: Context, projectId: String?): Intent {
            return Intent(context, VersionsActivity::class.java).apply {
                // Must match the key read in projectId(); a null projectId is stored as null, and
                // projectId() then returns null.
                putExtra("bundle_project_id", projectId)
                action = Intent.ACTION_VIEW
            }
        }
    }


    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)
}
