/*
 * Shows an issue's checklist in a swipe-to-refresh list, where items can be toggled, deleted,
 * added and edited through a bottom-sheet dialog. The activity is the view for ChecklistPresenter:
 * setUI starts the presenter, and the presenter calls back with loading state, the item list, an
 * empty result or one of the error methods. The issue id travels in an intent extra that
 * createIntent writes and issueId reads, using the same key. The add button stays hidden until a
 * list or an empty result has arrived.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityIssueSelectedBinding
import com.velvovex.redmine.databinding.ElDialogAddChecklistItemBinding
import com.velvovex.redmine.domain.dto.crm.checklists.CheckItem
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.crm.checklist.ChecklistPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ChecklistAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ChecklistActivity : BaseActivity<ActivityIssueSelectedBinding>(),
    ChecklistPresenter.IChecklist,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * The adapter starts with an empty list, and the error handlers test adapter.data to choose
     * between a full-screen empty view and a toast.
     */
    private var adapter = ChecklistAdapter(ArrayList())
    private val presenter = ChecklistPresenter(this)

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityIssueSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        setPageTitle(R.string.checklist_title)

        // Hidden until showChecklists or showEmptyChecklist runs, so an item cannot be added
        // before a fetch has answered.
        binding.actionAdd.visibility = View.GONE

        binding.actionAdd.setOnClickListener {
            showCheckItemDialog()
        }

        initRecyclerView()

        // The presenter starts only after the recycler view and listeners are set, because its
        // callbacks write straight into the adapter.
        presenter.onCreate(savedInstanceState)
    }

    override fun onRefresh() {
        presenter.fetchChecklist()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Unlike the other error views, this one keeps its refresh button, which re-runs the fetch; it
     * is set whether or not items are already shown.
     */
    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        emptyView.findViewById<Button>(R.id.refresh).setOnClickListener {
            presenter.fetchChecklist()
        }
        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // With nothing listed, the error becomes an empty view without a refresh button; with
        // items already shown, the list stays and only a toast appears.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_check, getString(R.string.error_not_found), null)
            adapter.setEmptyView(emptyView)
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorBadRequest() {
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_forbbiden, getString(R.string.error_bad_request), null)
            adapter.setEmptyView(emptyView)
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        } else {
            toast(R.string.error_bad_request)
        }
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_forbbiden, getString(R.string.error_forbidden), null)
            adapter.setEmptyView(emptyView)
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

    override fun showChecklists(list: List<CheckItem>) {
        binding.actionAdd.visibility = View.VISIBLE
        // toMutableList gives setNewInstance a new mutable list built from the presenter's result.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun showEmptyChecklist() {
        binding.actionAdd.visibility = View.VISIBLE
        // The items are cleared first, so the empty view that follows is what the user sees.
        adapter.setNewInstance(ArrayList())
        val emptyView = EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_check, getString(R.string.error_not_found), null)
        adapter.setEmptyView(emptyView)
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
    }

    /**
     * The key must match the one used in createIntent, or the presenter gets null.
     */
    override fun issueId(): String? = intent.getStringExtra("bundle_issue_id")

    private fun initRecyclerView() {

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.check_item -> {
                    // A tap on the item re-sends its current subject and position with done
                    // inverted, so only the done state changes; the !! operators throw if subject
                    // or position is null.
                    presenter.editCheckItem(item.id.toString(), item.subject!!, item.position!!, !item.done)
                }
                R.id.btn_check_delete -> {
                    presenter.deleteCheckItem(item.id.toString())
                }
            }
        }

        // Returning true consumes the long press after opening the dialog in edit mode.
        adapter.setOnItemChildLongClickListener { _, _, position ->
            showCheckItemDialog(item = adapter.getItem(position))
            true
        }

        binding.swipeLayout.setOnRefreshListener(this)
    }

    /**
     * A null item opens the dialog in add mode; a non-null item switches it to edit mode,
     * prefilling the text and relabelling the confirm button.
     */
    private fun showCheckItemDialog(item: CheckItem? = null) {
        val isEdit = item != null
        val elDialogBinding = ElDialogAddChecklistItemBinding.inflate(layoutInflater, null, false)
        val dialog = RoundedBottomSheetDialog(this, elDialogBinding.root)

        if (isEdit) {
            elDialogBinding.inputCheck.setText(item?.subject)
            elDialogBinding.tvAddChecklist.setText(R.string.issue_edit_task_update)
        }

        elDialogBinding.tvAddChecklistClose.setOnClickListener {
            dialog.cancel()
        }

        elDialogBinding.tvAddChecklist.setOnClickListener {
            val checkTitle = elDialogBinding.inputCheck.text.toString()
            // Blank input sends nothing and leaves the dialog open.
            if (checkTitle.isNotBlank()) {
                if (isEdit) {
                    // In edit mode only the subject changes; position and done are passed through
                    // from the existing item.
                    presenter.editCheckItem(item?.id.toString(), checkTitle, item!!.position!!, item.done)
                }
                else {
                    presenter.addCheckItem(checkTitle)
                }
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    companion object {

        private const val TAG = "ChecklistActivity"

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent =
            Intent(context, ChecklistActivity::class.java)
                .putExtra("bundle_issue_id", id)
                .setAction(Intent.ACTION_VIEW)

        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            // For a null id, toString() yields the text "null", and that text becomes the extra.
            start(context, id.toString())
        }
    }
}
