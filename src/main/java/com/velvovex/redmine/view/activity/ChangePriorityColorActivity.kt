/*
 * Shows the issue priorities in a pull-to-refresh list and lets the user pick a new colour for one
 * of them. The activity is the presenter's view: the presenter drives loading, fills the list
 * through showPriorities, replaces single rows through changedItem and reports connection
 * failures. A tap opens a colour picker, and the chosen colour goes back to the presenter with the
 * row's position and its original priority. Leaving the screen calls Utils.updateWidget.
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
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ChangePriorityPresenter
import com.velvovex.redmine.presenter.ChangePriorityPresenter.IPriority
import com.velvovex.redmine.view.adapter.PriorityColorAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.dialog.ColorPickerDialog

class ChangePriorityColorActivity : BaseActivity<ActivityProjectSelectedBinding>(), IPriority, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts empty and is filled only by presenter callbacks, so an empty data list means nothing
     * has loaded yet.
     */
    private var adapter = PriorityColorAdapter(ArrayList())
    /**
     * Built when the field is initialised, with the activity as its view, before any layout
     * exists.
     */
    var presenter: ChangePriorityPresenter = ChangePriorityPresenter(this)

    override val isHomeAsUpEnabled: Boolean
        get() = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectSelectedBinding {
        return ActivityProjectSelectedBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.action_color_priority)

        initRecyclerView()
        // Runs after initRecyclerView so that presenter callbacks find the adapter already
        // attached to the list.
        presenter.onCreate(savedInstanceState)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun noInternetConnection() {
        // With no rows yet, a full-page empty view replaces the list; once rows are shown they
        // stay and only a toast is raised.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                    this,
                    R.drawable.ic_empty_no_internet,
                    getString(R.string.empty_no_internet_title),
                    getString(R.string.empty_no_internet_description))
            // The empty view's refresh button is hidden, so retrying is left to the swipe gesture.
            emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
            adapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_no_internet_connection)
        }
    }

    override fun showPriorities(list: List<Priority>) {
        // toMutableList hands the adapter a new list rather than the presenter's own.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun changedItem(position: Int, priority: Priority) {
        // Replaces only the row at position, leaving the rest of the list as it is.
        adapter.setData(position, priority)
    }

    private fun initRecyclerView() {
        binding.apply {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@ChangePriorityColorActivity)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                ColorPickerDialog(
                        this@ChangePriorityColorActivity,
                        item.color
                ) { color -> presenter.onChangeColor(position, item, color) }.show()
            }
            swipeLayout.setOnRefreshListener(this@ChangePriorityColorActivity)
        }
    }

    override fun onRefresh() {
        presenter.onRefresh()
    }

    override fun onDestroy() {
        // Called before super.onDestroy, each time the screen is destroyed.
        Utils.updateWidget(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ChangePriorityColorActivity::class.java).apply {
                // Sets ACTION_VIEW on the explicit intent.
                action = Intent.ACTION_VIEW
            }
        }
    }
}
