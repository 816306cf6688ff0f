/*
 * Lists the child issues of one issue, whose id arrives as the bundle_issue_id extra.
 * SubIssuesPresenter loads them through issueId and answers through showSubIssues, showEmptyList
 * and the loading methods. Pull-to-refresh goes to presenter.onRefresh, and a tap on a row opens
 * IssueDetailActivity for that child. The presenter is started at the end of setUI and stopped in
 * onStop.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.issues.IssueChild
import com.velvovex.redmine.presenter.SubIssuesPresenter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

/**
 * The sub-issues of an issue; a tap opens one
 */
class SubIssuesActivity : BaseActivity<ActivityProjectSelectedBinding>(), SubIssuesPresenter.ISubIssues {

    companion object {
        @JvmStatic
        fun start(context: Context, issueId: String?) = context.startActivity(
            Intent(context, SubIssuesActivity::class.java).putExtra("bundle_issue_id", issueId).setAction(Intent.ACTION_VIEW))
    }

    /**
     * The presenter holds this activity as its view; its work begins only with the onCreate call
     * at the end of setUI.
     */
    private val presenter = SubIssuesPresenter(this)
    /**
     * Each row uses the platform one-line list item and shows the id and the subject. For example,
     * child 42 with subject "Fix login" shows "#42 Fix login".
     */
    private val adapter = object : BaseQuickAdapter<IssueChild, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: IssueChild) {
            holder.setText(android.R.id.text1, "#${item.id} ${item.subject}")
        }
    }

    override val isHomeAsUpEnabled = true

    /**
     * A missing extra gives an empty string instead of null, so the presenter never gets a null
     * id.
     */
    override val issueId: String get() = intent.getStringExtra("bundle_issue_id").orEmpty()

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.issue_detail_sub_issues)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeLayout.setOnRefreshListener { presenter.onRefresh() }
        // The tapped child's id and subject are passed on to IssueDetailActivity.start.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).let { IssueDetailActivity.start(this, it.id, it.subject) }
        }
        // This call comes last so that the list, the adapter and the refresh listener exist before
        // the presenter shows anything.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    /**
     * toMutableList copies the list because the adapter takes a MutableList. Later changes to the
     * adapter's data do not reach the presenter's list.
     */
    override fun showSubIssues(issues: List<IssueChild>) = adapter.setNewInstance(issues.toMutableList())

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * The empty view reuses the issue icon and the empty-issue texts.
     */
    override fun showEmptyList() = adapter.setEmptyView(EmptyViewsHelper.getEmptyView(
        this, R.drawable.ic_empty_issue, getString(R.string.empty_issue_title), getString(R.string.empty_issue_description)))
}
