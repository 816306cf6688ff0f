/*
 * Shows a news item in WikiPreviewActivity's layout. load starts the presenter, which answers with
 * showNews, and that passes the title and description to show. The title and text come from the
 * intent extras that start puts in through createIntent. No id is given, and loading shows no
 * indicator.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import com.velvovex.redmine.domain.dto.news.News
import com.velvovex.redmine.presenter.NewsDetailPresenter

/** A news item: its title and its text, shown as the wiki preview shows a page. */
class NewsActivity : WikiPreviewActivity(), NewsDetailPresenter.INews {

    private val presenter = NewsDetailPresenter(this)

    override fun load() = presenter.onCreate(null)

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun newsId(): String? = null

    override fun title(): String? = intent.getStringExtra(EXTRA_TITLE)

    override fun description(): String? = intent.getStringExtra(EXTRA_TEXT)

    override fun showNews(item: News) = show(item.title, item.description)

    companion object {
        @JvmStatic
        fun start(context: Context, title: String?, description: String?) =
            context.startActivity(createIntent(context, title, description, NewsActivity::class.java))
    }
}
