/*
 * Lists CRM contacts with search, pull-to-refresh, paged loading and delete on long press.
 * ContactsPresenter does the loading and calls back through the IContacts methods, which fill or
 * extend the adapter, toggle the refresh spinner, or swap in empty views for no data, no
 * connection, not found and forbidden. The add button and search bar start hidden and are shown
 * when contacts arrive, and the add button alone when the result is empty; errorForbidden hides
 * both again. Search, the keyboard search action, swipe refresh and the no-connection retry button
 * all end in presenter.onRefreshData, while reaching the list end calls onLoadMoreData.
 */
package com.velvovex.redmine.view.fragment.crm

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
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.crm.contacts.ContactsPresenter
import com.velvovex.redmine.view.activity.crm.ContactDetailActivity
import com.velvovex.redmine.view.activity.crm.ContactEditActivity
import com.velvovex.redmine.view.adapter.crm.ContactsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.velvovex.redmine.view.fragment.BaseFragment

class ContactsFragment : BaseFragment<FragmentContactsBinding>(), ContactsPresenter.IContacts,
        SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private val adapter = ContactsAdapter(R.layout.item_list_crm_contact, arrayListOf())
    private var menuPluginItem: MenuItem? = null
    private val presenter = ContactsPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) = FragmentContactsBinding.inflate(inflater, parent, false)

    override fun setUI(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        initRecyclerView()
        initClickListener()

        binding.actionAdd.visible(false)
        binding.searchLayout.visible(false)
        // Runs last, so the list, listeners and hidden controls are in place before the presenter
        // delivers any data.
        presenter.onCreate(savedInstanceState)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_search -> {
                presenter.onRefreshData()
            }
            R.id.action_add -> {
                startActivity(ContactEditActivity.createIntent(requireContext(), null))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The safe calls turn both steps into no-ops when the menu has no plugin item or the item
        // has no action view.
        menuPluginItem = menu.findItem(R.id.action_select_plugin)?.apply {
            isVisible = true
        }
        menuPluginItem?.actionView?.findViewById<TextView>(R.id.plugin_title)?.setText(R.string.contacts_title)
    }

    override fun onRefresh() {
        presenter.onRefreshData()
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
                activity, R.drawable.ic_empty_no_internet, getString(R.string.empty_no_internet_title),
                getString(R.string.empty_no_internet_description))

        // The retry button reloads through the same path as pull-to-refresh.
        with(emptyView.findViewById<Button>(R.id.refresh)) { setOnClickListener { presenter.onRefreshData() } }

        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // Empty views only replace an empty list; when rows are already shown, a toast is used so
        // that they stay visible.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                    activity, R.drawable.ic_empty_memberships, getString(R.string.empty_projects_title),
                    getString(R.string.empty_projects_description))
            adapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        // Hidden in both branches; only showContacts, and showEmptyList for the add button, make
        // them visible again.
        binding.actionAdd.visible(false)
        binding.searchLayout.visible(false)

        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                    activity, R.drawable.ic_empty_forbbiden, getString(R.string.error_forbidden),
                    getString(R.string.empty_issue_description))
            adapter.setEmptyView(emptyView)
            // The forbidden state offers no retry button.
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

    override fun showContacts(contacts: List<Contact>) {
        binding.actionAdd.visible(true)
        binding.searchLayout.visible(true)
        adapter.setNewInstance(contacts.toMutableList())
    }

    /**
     * Returns the current search box text, read fresh on each call; it is empty when nothing is
     * typed.
     */
    override fun searchQuery(): String = binding.edtSearch.text.toString()

    override fun showEmptyList() {
        binding.actionAdd.visible(true)
        // Null clears the data; the add button stays usable and the search bar keeps its current
        // visibility.
        adapter.setNewInstance(null)

        val emptyView = EmptyViewsHelper.getEmptyView(
                activity, R.drawable.ic_empty_issue, getString(R.string.empty_projects_title),
                getString(R.string.empty_projects_description))

        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    //region Load More
    override fun onLoadMore() {
        presenter.onLoadMoreData()
    }

    override fun showLoadMoreEndData() {
        // Tells the load-more module that paging is finished, so it stops requesting further
        // pages.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showContactsLoadMore(list: List<Contact>) {
        // Appends first, then marks the load complete, so the module can request the next page
        // when the end is reached again.
        adapter.addData(list)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showLoadMoreFail() {
        // Puts the footer into its failed state instead of ending paging, so loading can be
        // attempted again.
        adapter.loadMoreModule.loadMoreFail()
    }
    //endregion

    override fun showSuccessDelete(contact: Contact) {
        // Removes the row by matching this contact object in the adapter's data.
        adapter.remove(contact)
    }

    override fun onStop() {
        // The presenter is stopped before the base class handles onStop.
        presenter.onStop()
        super.onStop()
    }

    private fun initRecyclerView() {

        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        // The custom footer view is set before the adapter is attached to the RecyclerView.
        adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()
        binding.recyclerView.adapter = adapter

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            addDivider()
        }

        adapter.setOnItemClickListener { _, _, position ->
            val contact = adapter.getItem(position)
            // The detail screen takes the numeric id as a string.
            ContactDetailActivity.start(requireActivity(), contact.id.toString())
        }

        adapter.setOnItemLongClickListener { _, _, position ->
            showConfirmDelete(adapter.getItem(position))
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }

        binding.swipeLayout.setOnRefreshListener(this)
    }

    private fun initClickListener() {
        binding.btnSearch.setOnClickListener(this)
        binding.actionAdd.setOnClickListener(this)
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the keyboard's search action starts a search; other actions return false so
                // the default handling runs.
                presenter.onRefreshData()
                true
            } else {
                false
            }
        }
    }

    private fun showConfirmDelete(contact: Contact) {

        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.action_confirm)
        // The message is the prompt text, a space, the contact's name and " ?".
        builder.setMessage(getString(R.string.contacts_delete_confirm) + " " + contact.name + " ?")

        // Deletion is only requested here; the row leaves the list when showSuccessDelete is
        // called.
        builder.setPositiveButton(R.string.file_delete) { _, _ -> presenter.deleteContact(contact) }

        builder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }

        val dialog = builder.create()
        // The background comes from the theme's backgroundColor attribute and is set after
        // create(), once the window exists, and before show().
        dialog.window?.setBackgroundDrawable(ColorDrawable(Utils.getAttrColor(requireActivity(), R.attr.backgroundColor)))
        dialog.show()
    }

    //region Static members
    companion object {
        @JvmStatic
        fun newInstance() = ContactsFragment()
    }
    //endregion
}
