/*
 * Shows one version's issues as a board. The presenter reads the version id from the intent and
 * hands the columns to showBoardData, which passes them to the adapter. A tap opens the issue. A
 * long press lists every other column; choosing one moves the card in the adapter right away and
 * then asks the presenter to set the issue's status to that column's id. Pull to refresh and the
 * loading and empty states go through the presenter and the swipe layout. The presenter is created
 * with the activity and stopped in onStop.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.presenter.KanbanBoardPresenter
import com.velvovex.redmine.view.adapter.KanbanBoardAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

/** A version's issues by status; a long press moves a card to another column, changing its status. */
class KanbanBoardActivity : BaseActivity<ActivityProjectSelectedBinding>(), KanbanBoardPresenter.IBoard {

    private val presenter = KanbanBoardPresenter(this)
    private val adapter = KanbanBoardAdapter()

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // With no title extra, the page title becomes an empty string rather than null.
        setPageTitle(versionTitle().orEmpty())
        adapter.colorsPriority = Priority.priorityColors
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeLayout.setOnRefreshListener { presenter.onRefresh() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).issue?.let { IssueDetailActivity.start(this, it.id, it.subject) }
        }
        adapter.setOnItemLongClickListener { _, _, position ->
            val card = adapter.getItem(position)
            // The comparison is by identity, so only the card's own column object is left out. The
            // dialog's `which` index refers to this filtered list, not to adapter.columns: with
            // columns A, B, C and a card in B, index 1 means C.
            val targets = adapter.columns.filter { it !== card.column }
            // Cards with no issue get no dialog, but the press is still consumed by returning
            // true.
            if (card.issue != null) AlertDialog.Builder(this)
                .setTitle(card.issue.subject)
                .setItems(targets.map { it.name }.toTypedArray()) { _, which ->
                    adapter.move(card, targets[which])
                    // The card moves on screen before the status change is sent, so the board
                    // shows the new column without waiting for the server.
                    presenter.editIssueStatus(card.issue.idIssue, targets[which].id)
                }
                .show()
            true
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun versionId(): String? = intent.getStringExtra("bundle_issue_version_id")

    override fun versionTitle(): String? = intent.getStringExtra("bundle_issue_version")

    override fun showBoardData(boardList: List<KanbanBoardAdapter.KanbanColumn>) {
        adapter.columns = boardList
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showEmptyList() {
        // Clearing the columns first keeps earlier cards from showing beside the empty view.
        adapter.columns = emptyList()
        adapter.setEmptyView(EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_issue,
            getString(R.string.empty_issue_title), getString(R.string.empty_issue_description)))
    }

    companion object {
        @JvmStatic
        fun start(context: Context, versionId: String?, versionName: String?) {
            context.startActivity(Intent(context, KanbanBoardActivity::class.java)
                .putExtra("bundle_issue_version_id", versionId)
                .putExtra("bundle_issue_version", versionName))
        }
    }
}
