/*
 * Lists a project's news page by page. The presenter reads projectId and sends the first page to
 * showNews and later pages to showNewsLoadMore. It reports the end or a failed page through the
 * load-more module. Pull to refresh calls onRefreshData, and reaching the end of the list calls
 * onLoadMoreData. Tapping an item passes its title and description straight to NewsActivity, so no
 * id travels with it.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.news.News
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.NewsPresenter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

/** A project's news, page by page; an item opens in NewsActivity. */
class NewsListActivity : BaseActivity<ActivityProjectSelectedBinding>(), NewsPresenter.INews {

    private val presenter = NewsPresenter(this)
    /**
     * Each row shows the title above the summary. LoadMoreModule gives the adapter the
     * loadMoreModule that drives paging.
     */
    private val adapter = object : BaseQuickAdapter<News, BaseViewHolder>(android.R.layout.simple_list_item_2), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: News) {
            holder.setText(android.R.id.text1, item.title).setText(android.R.id.text2, item.summary)
        }
    }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // Falls back to the generic news title when the intent carries no project name.
        setPageTitle(intent.getStringExtra("bundle_project_name") ?: getString(R.string.project_news))
        with(binding) {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@NewsListActivity)
            recyclerView.adapter = adapter
            swipeLayout.setOnRefreshListener { presenter.onRefreshData() }
        }
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.onLoadMoreData() }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).let { NewsActivity.start(this, it.title, it.description) }
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun projectId(): String? = intent.getStringExtra("bundle_project_id")

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * Replaces the whole list, as the first page or a refresh needs.
     */
    override fun showNews(items: MutableList<News>) = adapter.setNewInstance(items)

    override fun showNewsLoadMore(items: MutableList<News>) {
        adapter.addData(items)
        // Marking the page complete lets the module ask for the next one the next time the end is
        // reached.
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showLoadMoreFail() = adapter.loadMoreModule.loadMoreFail()

    override fun showLoadMoreEndData() = adapter.loadMoreModule.loadMoreEnd()

    override fun showEmptyList() {
        // The empty view reuses the projects drawable and texts.
        adapter.setEmptyView(EmptyViewsHelper.getEmptyView(this, R.drawable.ic_empty_projects,
            getString(R.string.empty_projects_title), getString(R.string.empty_projects_description)))
    }

    companion object {
        @JvmStatic
        fun start(context: Context, projectId: String?, projectName: String?) {
            context.startActivity(Intent(context, NewsListActivity::class.java)
                .putExtra("bundle_project_id", projectId)
                .putExtra("bundle_project_name", projectName))
        }
    }
}
