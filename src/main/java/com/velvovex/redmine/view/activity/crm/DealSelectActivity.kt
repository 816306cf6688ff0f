/*
 * Lets the user pick one deal from a paged, searchable, pull-to-refresh list and hands its id and
 * name back to the caller as an activity result. The activity is the view side of DealsPresenter.
 * The presenter calls showDeals to replace the rows and showDealsLoadMore to append a page, and it
 * uses the error and empty callbacks to swap the adapter's empty view. Refresh, load-more and
 * search submit all route back into the presenter, which reads the current text through
 * searchQuery. Tapping a row sets RESULT_OK with the deal extras and closes the screen.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.crm.deals.DealsPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.DealsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import com.miguelcatalan.materialsearchview.MaterialSearchView

class DealSelectActivity : BaseActivity<ActivityProjectSelectedBinding>(),
    DealsPresenter.IDeals,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // The plain startActivity here gives the caller no result, so the chosen deal only
            // reaches a caller that launches createIntent for a result.
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, DealSelectActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }

    /**
     * Handed to the presenter through searchQuery; a search submit sets it and a pull-to-refresh
     * overwrites it.
     */
    private var searchName: String? = null
    /**
     * Built with an empty list and attached to the RecyclerView in initRecyclerView, so presenter
     * callbacks always have an adapter to write to.
     */
    private val adapter = DealsAdapter(R.layout.item_list_crm_deal, mutableListOf())
    private val presenter = DealsPresenter(this)

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectSelectedBinding {
        return ActivityProjectSelectedBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        // The presenter starts before the list and search view are wired up.
        presenter.onCreate(savedInstanceState)
        initRecyclerView()
        initSearchView()
    }

    override fun onBackPressed() {
        // While the search view is open, the first back press only closes it and a second press
        // leaves the screen.
        if (binding.searchView.isSearchOpen) {
            binding.searchView.closeSearch()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_select_project, menu)
        // Binds the search view to the toolbar action so that tapping the action opens it.
        binding.searchView.setMenuItem(menu.findItem(R.id.action_search))
        return super.onCreateOptionsMenu(menu)
    }

    override fun showSuccessDelete(deal: Deal) {
        //Not implemented
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this, R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        // The retry button in the offline view reloads through the presenter.
        emptyView.findViewById<Button>(R.id.refresh).setOnClickListener {
            presenter.onRefreshData()
        }
        adapter.setEmptyView(emptyView)
    }

    override fun errorNotFound() {
        // With no rows yet, the whole list area becomes the empty view; with rows already shown,
        // only a toast appears and the rows stay visible.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                this, R.drawable.ic_empty_projects,
                getString(R.string.empty_projects_title),
                getString(R.string.empty_projects_description)
            )
            adapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_not_found)
        }
    }

    override fun errorForbidden() {
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                this, R.drawable.ic_empty_forbbiden,
                getString(R.string.error_forbidden),
                getString(R.string.empty_issue_description)
            )
            adapter.setEmptyView(emptyView)
            // The retry button is hidden because reloading a forbidden list would give the same
            // answer.
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        } else {
            toast(R.string.error_forbidden)
        }
    }

    override fun showDeals(list: List<Deal>) {
        // Replaces all rows, as opposed to showDealsLoadMore, which appends.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun showDealsLoadMore(list: List<Deal>) {
        adapter.addData(list)
        // Marks the current page as done so the load-more module can ask for the next one.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun onRefresh() {
        // A pull-to-refresh drops any submitted search text before reloading.
        searchName = ""
        presenter.onRefreshData()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun searchQuery(): String? = searchName

    override fun showEmptyList() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this, R.drawable.ic_empty_issue,
            getString(R.string.empty_projects_title),
            getString(R.string.empty_projects_description)
        )
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    override fun showLoadMoreEndData() {
        // Passing true hides the end-of-list footer instead of showing it.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
    }

    /**
     * The load-more module calls this when the list nears its end; the presenter answers with
     * showDealsLoadMore, showLoadMoreEndData or showLoadMoreFail.
     */
    override fun onLoadMore() {
        presenter.onLoadMoreData()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    private fun initRecyclerView() {
        adapter.apply {
            loadMoreModule.setOnLoadMoreListener(this@DealSelectActivity)
            setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
            loadMoreModule.loadMoreView = RedmineLoadMoreView()
        }

        with(binding.recyclerView) {
            this.adapter = this@DealSelectActivity.adapter
            addDivider()
            layoutManager = LinearLayoutManager(context)
        }
        // Puts the deal id, as a string, and the deal name under the bundle keys, sets RESULT_OK
        // and finishes, so a single tap ends the selection.
        adapter.setOnItemClickListener { _, _, position ->
            with(adapter.getItem(position)) {
                Intent().apply {
                    putExtra("bundle_deal_id", id.toString())
                    putExtra("bundle_deal", name)
                }.also {
                    setResult(RESULT_OK, it)
                    finish()
                }
            }
        }
        binding.swipeLayout.setOnRefreshListener(this)
    }

    private fun initSearchView() {
        binding.searchView.setVoiceSearch(false)
        binding.searchView.setEllipsize(true)
        binding.searchView.setOnQueryTextListener(object : MaterialSearchView.OnQueryTextListener {

            // The query is kept for searchQuery and the list reloads through the presenter.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchName = query
                presenter.onRefreshData()
                return false
            }

            // Typing alone triggers no request; only a submit searches.
            override fun onQueryTextChange(newText: String): Boolean {
                return false
            }
        })
    }
}
