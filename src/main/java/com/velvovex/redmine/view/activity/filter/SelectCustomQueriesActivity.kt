/*
 * Shows the custom queries that FilterPresenter loads as a single-choice list, and returns the
 * tapped one to the caller. Loading starts from setUI and again on each swipe. The presenter
 * answers through showQueries or showEmptyList and the loading callbacks. The adapter holds only
 * names, so queries keeps the matching objects by position for the click handler.
 */
package com.velvovex.redmine.view.activity.filter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.db.CustomQuery
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.FilterPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.SelectAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

/** Lists the saved queries of the Redmine server and returns the one picked. */
class SelectCustomQueriesActivity : BaseActivity<ActivityProjectSelectedBinding>(), FilterPresenter.IFilter,
    SwipeRefreshLayout.OnRefreshListener {

    private val presenter = FilterPresenter(this)
    /**
     * Single choice, showing query names only.
     */
    private val adapter = SelectAdapter(false)
    /**
     * Kept in the same order as the adapter's names, so a row position indexes this list directly.
     */
    private var queries = listOf<CustomQuery>()

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.filter_custom_queries)
        with(binding) {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@SelectCustomQueriesActivity)
            recyclerView.adapter = adapter
            swipeLayout.setOnRefreshListener(this@SelectCustomQueriesActivity)
        }
        adapter.setOnItemClickListener { _, _, position ->
            val query = queries[position]
            // A missing id or project id is sent as -1, so the caller always finds both number
            // extras. The name may be null.
            setResult(RESULT_OK, Intent()
                .putExtra("bundle_custom_query_id", query.queryId ?: -1)
                .putExtra("bundle_custom_query_project_id", query.projectId ?: -1)
                .putExtra("bundle_custom_query", query.name))
            finish()
        }
        // Loads on open with the refresh spinner showing, the same path a swipe takes.
        onRefresh()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onRefresh() {
        showLoading()
        presenter.onRefreshData()
    }

    override fun showQueries(list: List<CustomQuery>) {
        queries = list
        // Replaces all rows, and a null name shows as an empty row.
        adapter.setNewInstance(list.map { it.name.orEmpty() }.toMutableList())
    }

    override fun showEmptyList() {
        // The adapter shows this view in place of rows when it has none.
        adapter.setEmptyView(EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_filters,
            getString(R.string.empty_filter_title), null))
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }
}
