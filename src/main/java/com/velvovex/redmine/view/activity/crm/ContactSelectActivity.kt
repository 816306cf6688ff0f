/*
 * Lets the user pick one contact from a paged, searchable list. ContactsPresenter loads the first
 * page on onRefreshData and later pages on onLoadMore, both using searchQuery. It answers with
 * showContacts to replace the list, showContactsLoadMore to append to it, and showLoadMoreEndData
 * or showLoadMoreFail to end paging. A tap returns the contact's id and name as the result and
 * closes the screen.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.crm.contacts.ContactsPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ContactsAdapter
import com.velvovex.redmine.view.custom.RedmineLoadMoreView

/** Picks a contact: answers `bundle_contact_id` and `bundle_contact_name`. */
class ContactSelectActivity : BaseActivity<ActivityProjectSelectedBinding>(), ContactsPresenter.IContacts,
    OnLoadMoreListener {

    /**
     * searchName stays null until the first search is submitted. The submitted query is then used
     * by every later refresh and load-more.
     */
    private var searchName: String? = null
    /**
     * The adapter starts with an empty list until the first page arrives.
     */
    private val adapter = ContactsAdapter(R.layout.item_list_crm_contact, mutableListOf())
    private val presenter = ContactsPresenter(this)

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        setPageTitle(R.string.contacts_title)
        // The load-more module calls onLoadMore when the list is scrolled to its end.
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()
        adapter.setOnItemClickListener { _, _, position ->
            val contact = adapter.getItem(position)
            // The id is returned as a string.
            setResult(RESULT_OK, Intent().putExtra("bundle_contact_id", contact.id.toString())
                .putExtra("bundle_contact_name", contact.name))
            // finish returns to the caller right away, with the result set above.
            finish()
        }
        with(binding.recyclerView) {
            adapter = this@ContactSelectActivity.adapter
            addDivider()
            layoutManager = LinearLayoutManager(context)
        }
        binding.swipeLayout.setOnRefreshListener { presenter.onRefreshData() }
        binding.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchName = query
                // Submitting a query reloads the list from the first page.
                presenter.onRefreshData()
                return false
            }

            // Typing alone does not search; only a submitted query does.
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_project, menu)
        // The search view needs the menu item, so it is hooked up here, when the menu is created,
        // not in setUI.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun showContacts(projects: List<Contact>) = adapter.setNewInstance(projects.toMutableList())

    override fun showContactsLoadMore(list: List<Contact>) {
        adapter.addData(list)
        // loadMoreComplete lets the next page be requested.
        adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * true hides the end-of-list footer.
     */
    override fun showLoadMoreEndData() = adapter.loadMoreModule.loadMoreEnd(true)

    override fun showLoadMoreFail() = adapter.loadMoreModule.loadMoreFail()

    override fun onLoadMore() = presenter.onLoadMoreData()

    override fun searchQuery(): String? = searchName

    /**
     * Contacts are not deleted from this screen, so this callback shows nothing.
     */
    override fun showSuccessDelete(contact: Contact) {}

    /**
     * The list becomes empty and keeps a mutable list for later appends.
     */
    override fun showEmptyList() = adapter.setNewInstance(mutableListOf())

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, ContactSelectActivity::class.java)
    }
}
