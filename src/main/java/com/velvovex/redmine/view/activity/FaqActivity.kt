/*
 * Shows the FAQ list that the presenter delivers. Pull-to-refresh asks the presenter to reload,
 * the presenter drives the refresh spinner through showLoading and hideLoading, and each new list
 * replaces the adapter's data.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.faq.FaqItem
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.FaqPresenter
import com.velvovex.redmine.view.adapter.FaqAdapter

/** Questions and answers about the app, from remote config. */
class FaqActivity : BaseActivity<ActivityProjectSelectedBinding>(), FaqPresenter.IFaq {

    private val presenter = FaqPresenter(this)
    /**
     * Starts empty until showFaqList supplies the items.
     */
    private val adapter = FaqAdapter(mutableListOf())

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.faq_title)
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeLayout.setOnRefreshListener { presenter.onRefresh() }
        // Runs after the adapter is attached, so the first list the presenter reports has
        // somewhere to go.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        // The presenter is stopped before the activity itself stops.
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showFaqList(list: List<FaqItem>) {
        // A mutable copy is handed over, since the adapter takes the list as its own instance.
        adapter.setNewInstance(list.toMutableList())
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FaqActivity::class.java))
        }
    }
}
