/*
 * Loads a project's news in pages of LIMIT_ITEM (25) items and tracks the offset for endless
 * scrolling. onRefreshData restarts from offset zero and replaces the list. onLoadMoreData
 * requests the next page only while fewer items have been loaded than the server's reported total.
 * Both share fetchAllNews, where the flags decide whether results replace or extend the list. The
 * counters change only on a successful, non-empty response.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.news.News
import com.velvovex.redmine.view.BaseView

class NewsPresenter(private val mView: INews) : BasePresenter() {

    companion object {

        private const val TAG = "NewsPresenter"
        private const val LIMIT_ITEM = 25
    }

    interface INews : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyList()
        fun projectId(): String?
        fun showNews(items: MutableList<News>)
        fun showNewsLoadMore(items: MutableList<News>)
        fun showLoadMoreFail()
        fun showLoadMoreEndData()
    }

    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false

    private var mCurrentCounter: Int = 0
    /**
     * Starts at one page size, so a load-more before any response still passes the check in
     * onLoadMoreData; the real total replaces it after the first successful page.
     */
    private var mTotalCountItems: Int = LIMIT_ITEM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onRefreshData()
    }

    fun onRefreshData() {

        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchAllNews(mCurrentCounter)
    }

    fun onLoadMoreData() {

        isLoadMore = true
        isRefresh = false

        // For example, with a total of 60 the counter is 25 after refresh, then 50, then 60, and
        // the next call shows end of data instead of fetching.
        if (mCurrentCounter < mTotalCountItems) {

            fetchAllNews(mCurrentCounter)
        } else {

            mView.showLoadMoreEndData()
        }
    }

    private fun fetchAllNews(offset: Int) {

        if (isRefresh && !isLoadMore) {
            // show loading only for refresh data, not for loadMore
            mView.showLoading()
        }

        val news = api.getNews(mView.projectId(), offset, LIMIT_ITEM)
        addSubscription(
                news.subscribe(
                        {
                            mView.hideLoading()

                            // An empty page leaves both counters unchanged.
                            if (it.news!!.isEmpty()) {

                                mView.showEmptyList()
                            } else {

                                if (isRefresh) {

                                    mView.showNews(it.news)
                                } else {

                                    mView.showNewsLoadMore(it.news)
                                }

                                mTotalCountItems = it.totalCount!!
                                mCurrentCounter += it.news.size
                            }
                        },
                        {
                            ErrorRouteHelper.route(mView, it)
                            mView.hideLoading()

                            // A nonzero counter means at least one page is already shown, so the
                            // failure is reported as a load-more failure.
                            if (mCurrentCounter > 0) {
                                // If load more page fail
                                mView.showLoadMoreFail()
                            }
                        }
                )
        )
    }
}
