/*
 * Shows a single news item built from the title and description the view already holds, with no
 * network request; onCreate calls onRefresh, which calls fetchNews.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.dto.news.News
import com.velvovex.redmine.view.BaseView

class NewsDetailPresenter(private val mView: INews) : BasePresenter() {

    companion object {

        private const val TAG = "NewsPresenter"
        private const val LIMIT_ITEM = 25
    }

    interface INews : BaseView {
        fun showLoading()
        fun hideLoading()
        fun newsId(): String?
        fun title(): String?
        fun description(): String?
        fun showNews(item: News)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onRefresh()
    }

    fun onRefresh() {

        fetchNews()
    }


    private fun fetchNews() {

        // Only title and description are set, so the view receives no other news fields from here.
        val news = News(
                title = mView.title(),
                description = mView.description()
        )

        mView.showNews(news)
    }
}
