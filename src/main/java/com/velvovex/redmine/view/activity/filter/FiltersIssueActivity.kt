/*
 * Manages locally stored issue filters: it lists them, deletes them, opens hand-built filters for
 * editing, and adds new ones either from CreateFilterActivity or from a custom query picked in
 * SelectCustomQueriesActivity. The list is read from Filter.getAll in onResume and after a
 * custom-query result, so filters saved by other screens appear when this screen comes back into
 * view. Request code 11 is the only result handled directly, while codes 9 and 10 rely on that
 * reload in onResume. An empty-state view replaces the list when no filters remain.
 */
package com.velvovex.redmine.view.activity.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityCustomQueriesBinding
import com.velvovex.redmine.domain.db.CustomQuery
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.colorIcon
import com.velvovex.redmine.presenter.FilterPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.FilterAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

class FiltersIssueActivity : BaseActivity<ActivityCustomQueriesBinding>(),
    FilterPresenter.IFilter, View.OnClickListener {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, FiltersIssueActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }

    private val presenter = FilterPresenter(this)
    private var adapter: FilterAdapter = FilterAdapter(mutableListOf())

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityCustomQueriesBinding {
        return ActivityCustomQueriesBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        initToolbar()
        initFabButtons()
        initRecyclerView()
        initClickListener()
        // The presenter starts after all views and listeners are set up.
        presenter.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up filters created or edited in CreateFilterActivity.
        updateFilterData()
    }

    override fun onBackPressed() {
        // The result is set before finishing so the caller receives RESULT_OK with an empty
        // intent.
        setResult(RESULT_OK, Intent())
        finish()
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.action_create_from_filter ->
                startActivityForResult(Intent(this, CreateFilterActivity::class.java),
                    10
                )

            R.id.action_create_from_web ->
                startActivityForResult(
                    Intent(this, SelectCustomQueriesActivity::class.java),
                    11
                )
        }
        // The FAB menu closes without animation after either action is clicked.
        binding.fabMenu.close(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 11) && resultCode == RESULT_OK) {
            // A value of -1 means the extra was absent, so that field is left unset on the new
            // filter; present ids are stored as strings.
            val cqId = data?.getIntExtra("bundle_custom_query_id", -1)
            val cqProjectId = data?.getIntExtra("bundle_custom_query_project_id", -1)
            val cqName = data?.getStringExtra("bundle_custom_query")
            val filter = Filter()
            if (cqId != -1) {
                filter.customQueryId = cqId.toString()
            }
            filter.customQueryName = cqName
            if (cqProjectId != -1) {
                filter.customQueryProjectId = cqProjectId.toString()
            }
            // The filter is saved under the query's name, then the list is reloaded so the new row
            // appears at once.
            Filter.saveFilter(cqName, filter)
            updateFilterData()
        }
    }

    override fun showQueries(list: List<CustomQuery>) {}

    override fun showEmptyList() {}

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    private fun initRecyclerView() {
        with(binding.recyclerView) {
            addDivider()
            layoutManager = LinearLayoutManager(this@FiltersIssueActivity)
            adapter = this@FiltersIssueActivity.adapter
        }
        // Deleting removes the filter from storage and from the adapter, then shows the empty view
        // if it was the last row.
        adapter.setOnItemChildClickListener { _, view, position ->
            val itemFilter = adapter.getItem(position)
            when (view.id) {
                R.id.img_delete -> {
                    itemFilter.delete()
                    adapter.remove(itemFilter)
                    checkEmptyList()
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val filter: Filter? = adapter.getItem(position)
            filter?.let {
                // Filters built from a custom query are not editable here; only hand-built ones
                // open the editor with their filterId under request code 9.
                if (it.customQueryId == null) {
                    val intent = Intent(this@FiltersIssueActivity, CreateFilterActivity::class.java)
                        .putExtra("bundle_filter_id", filter.filterId)
                    startActivityForResult(intent, 9)
                }
            }
        }
    }

    private fun initClickListener() {
        with(binding) {
            actionCreateFromFilter.setOnClickListener(this@FiltersIssueActivity)
            actionCreateFromWeb.setOnClickListener(this@FiltersIssueActivity)
        }
    }

    private fun initToolbar() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_draw)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.projects_filter)
    }

    private fun updateFilterData() {
        // Both a null and an empty result lead to checkEmptyList instead of replacing the rows.
        val filterList: MutableList<Filter>? = Filter.getAll()
        if (filterList.isNullOrEmpty()) {
            checkEmptyList()
        } else {
            adapter.setNewInstance(filterList)
        }
    }

    private fun checkEmptyList() {
        // This acts only when the adapter already has no rows; it resets the adapter to a fresh
        // empty list before attaching the empty view.
        if (adapter.data.isEmpty()) {
            adapter.setNewInstance(mutableListOf())
            val emptyView = EmptyViewsHelper.getEmptyView(
                this, R.drawable.ic_empty_filters,
                getString(R.string.empty_filter_title),
                getString(R.string.empty_filter_description)
            )
            // The retry button is hidden because nothing remote is loaded here.
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
            adapter.setEmptyView(emptyView)
        }
    }

    private fun initFabButtons() {
        with(binding) {
            // Tints the icons of both FAB actions with the same gradient start colour.
            colorIcon(
                view = actionCreateFromFilter,
                color = R.color.color_grad_start_color,
                drawable = R.drawable.ic_filter
            )
            colorIcon(
                view = actionCreateFromWeb,
                color = R.color.color_grad_start_color,
                drawable = R.drawable.ic_cloud
            )
        }
    }
}
