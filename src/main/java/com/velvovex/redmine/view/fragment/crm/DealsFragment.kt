/*
 * Shows a paged, searchable list of CRM deals and passes user actions to DealsPresenter, which
 * answers through the IDeals callbacks to update the list, the refresh spinner and the empty
 * states. setUI wires the adapter, swipe refresh, load-more and click listeners, then calls
 * presenter.onCreate. The add button and search bar start hidden and reappear only when showDeals
 * delivers data. Tapping a row opens its detail screen, a long press asks before deleting, and an
 * OK result from the create screen reloads the list.
 */
package com.velvovex.redmine.view.fragment.crm

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.FragmentContactsBinding
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.crm.deals.DealsPresenter
import com.velvovex.redmine.view.activity.crm.DealDetailActivity
import com.velvovex.redmine.view.activity.crm.DealEditActivity
import com.velvovex.redmine.view.adapter.crm.DealsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.velvovex.redmine.view.fragment.BaseFragment

class DealsFragment : BaseFragment<FragmentContactsBinding>(), DealsPresenter.IDeals,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): DealsFragment = DealsFragment()
    }

    /**
     * One adapter serves every callback: showDeals replaces its data, showDealsLoadMore appends to
     * it and showSuccessDelete removes from it.
     */
    private val adapter = DealsAdapter(R.layout.item_list_crm_deal, mutableListOf())
    /**
     * The presenter gets this fragment as its IDeals view and exists from construction, before
     * setUI calls onCreate.
     */
    private val presenter = DealsPresenter(this)

    /**
     * Stays null until onCreateOptionsMenu runs.
     */
    private var menuPluginItem: MenuItem? = null


    /**
     * The adapter and swipe layout are wired before presenter.onCreate, so they are ready when the
     * presenter reports results.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is not called and the plugin title is not set.
        setHasOptionsMenu(true)
        initRecyclerView()
        presenter.onCreate(savedInstanceState)
        initClickListener()

        binding.apply {
            actionAdd.visible(false)
            searchLayout.visible(false)
        }
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentContactsBinding {
        return FragmentContactsBinding.inflate(inflater, parent, false)
    }

    /**
     * Every branch yields Unit. Views not listed here are ignored.
     */
    override fun onClick(view: View) = when (view.id) {
        R.id.btn_search -> presenter.onRefreshData()

        // request code 8: deal creation
        R.id.action_add -> startActivityForResult(
            DealEditActivity.createIntent(requireActivity(), null),
            8
        )
        else -> Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the creation request (code 8) triggers a reload. A cancelled
        // creation leaves the list untouched.
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            presenter.onRefreshData()
        }
    }

    /**
     * If the menu has no R.id.action_select_plugin item, the null-safe calls turn the rest into a
     * no-op.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menuPluginItem = menu.findItem(R.id.action_select_plugin)
        menuPluginItem?.isVisible = true
        menuPluginItem?.actionView
            ?.findViewById<TextView>(R.id.plugin_title)?.setText(R.string.deals_title)
    }

    override fun onRefresh() = presenter.onRefreshData()


    /**
     * Sets the no-internet empty view even when rows are already loaded, and its refresh button
     * retries the load.
     */
    override fun noInternetConnection() {
        adapter.setEmptyView(
            EmptyViewsHelper.getEmptyView(
                activity,
                R.drawable.ic_empty_no_internet,
                getString(R.string.empty_no_internet_title),
                getString(R.string.empty_no_internet_description)
            ).apply {
                findViewById<Button>(R.id.refresh).setOnClickListener { presenter.onRefreshData() }
            }
        )
    }

    override fun errorNotFound() {
        // The full empty view is shown only when nothing has loaded yet. Otherwise a toast keeps
        // the existing rows on screen.
        if (adapter.data.isEmpty()) {
            binding.apply { searchLayout.visible(false) }
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    activity,
                    R.drawable.ic_empty_memberships,
                    getString(R.string.empty_projects_title),
                    getString(R.string.empty_projects_description)
                )
            )
        } else {
            toast(R.string.error_not_found)
        }
    }

    /**
     * Unlike errorNotFound, this hides add and search whether or not rows are loaded.
     */
    override fun errorForbidden() {
        binding.apply {
            actionAdd.visible(false)
            searchLayout.visible(false)
        }

        if (adapter.data.isEmpty()) {
            adapter.setEmptyView(
                EmptyViewsHelper.getEmptyView(
                    activity,
                    R.drawable.ic_empty_forbbiden,
                    getString(R.string.error_forbidden),
                    getString(R.string.empty_issue_description)
                ).apply {
                    // This empty view gets no retry button.
                    findViewById<Button>(R.id.refresh).visibility = View.GONE
                })
        } else {
            toast(R.string.error_forbidden)
        }
    }

    override fun showLoading() = binding.swipeLayout.setRefreshing(true)

    override fun hideLoading() = binding.swipeLayout.setRefreshing(false)

    /**
     * Copies the list into a new mutable list that replaces all current rows, and re-shows the
     * controls that setUI and the error callbacks hid.
     */
    override fun showDeals(deals: List<Deal>) {
        binding.apply {
            actionAdd.visible(true)
            searchLayout.visible(true)
        }
        adapter.setNewInstance(deals.toMutableList())
    }

    /**
     * The presenter reads the query from here instead of being handed it. The text goes through
     * untrimmed.
     */
    override fun searchQuery(): String = binding.edtSearch.text.toString()

    /**
     * Clearing the data with null first lets the empty view show. The refresh button is hidden, so
     * swipe or search is the only way to reload.
     */
    override fun showEmptyList() = adapter.apply { setNewInstance(null) }.setEmptyView(
        EmptyViewsHelper.getEmptyView(
            activity,
            R.drawable.ic_empty_issue,
            getString(R.string.empty_projects_title),
            getString(R.string.empty_projects_description)
        ).apply {
            findViewById<Button>(R.id.refresh).visibility = View.GONE
        }
    )

    override fun showLoadMoreEndData() {
        // Passing true marks paging as finished and hides the end-of-list footer.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    /**
     * Appends the page, then marks loading complete so the next scroll to the bottom can request
     * more.
     */
    override fun showDealsLoadMore(list: List<Deal>) {
        adapter.addData(list)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun showSuccessDelete(deal: Deal) {
        adapter.remove(deal)
    }

    /**
     * The presenter is stopped before the fragment's own onStop runs.
     */
    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onLoadMore() = presenter.onLoadMoreData()

    private fun initRecyclerView() {
        adapter.apply {
            loadMoreModule.setOnLoadMoreListener(this@DealsFragment)
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            loadMoreModule.loadMoreView = RedmineLoadMoreView()
        }

        binding.apply {
            swipeLayout.setOnRefreshListener(this@DealsFragment)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.addDivider()
        }

        // The deal id is passed to the detail screen as a String.
        adapter.setOnItemClickListener { _, _, position ->
            val item = this@DealsFragment.adapter.getItem(position)
            DealDetailActivity.start(requireActivity(), item.id.toString())
        }

        // Returning true consumes the long press, so the item click listener does not also fire.
        adapter.setOnItemLongClickListener { _, _, position ->
            showConfirmDelete(this@DealsFragment.adapter.getItem(position))
            true
        }
    }

    private fun initClickListener() = binding.apply {
        btnSearch.setOnClickListener(this@DealsFragment)

        actionAdd.setOnClickListener(this@DealsFragment)

        // Only the keyboard's search action starts a refresh. Other actions return false and keep
        // their default handling.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.onRefreshData()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun showConfirmDelete(deal: Deal) {
        // The message joins the confirm text, the deal name and " ?". Deletion waits for the
        // positive button.
        val confirmDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.action_confirm)
            .setMessage(getString(R.string.contacts_delete_confirm) + " " + deal.name + " ?")
            .setPositiveButton(R.string.file_delete) { _, _ ->
                presenter.deleteDeal(deal)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.create()

        // The window exists once create() has run, so the themed background is set before show().
        confirmDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Utils.getAttrColor(
                    requireActivity(),
                    R.attr.backgroundColor
                )
            )
        )

        confirmDialog.show()
    }
}
