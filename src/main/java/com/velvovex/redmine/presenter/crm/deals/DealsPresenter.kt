/*
 * Loads the CRM deal list in pages of LIMIT_ITEM items, with an optional search filter, and
 * deletes single deals. onRefreshData and onLoadMoreData set the isRefresh and isLoadMore flags
 * before calling fetchAllDeals, which uses them to choose between replacing and appending results.
 * mCurrentCounter and mTotalCountItems hold how many deals have arrived and how many the server
 * reports, and decide whether another page is requested.
 */
package com.velvovex.redmine.presenter.crm.deals

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealsCRM
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView

class DealsPresenter(private val mView: IDeals) : BasePresenter() {

    override fun onCreate(savedInstanceState: Bundle?) {
        onRefreshData()
    }

    override fun onSaveInstanceState(outState: Bundle?) {
    }

    interface IDeals : BaseView {
        fun searchQuery(): String?
        fun showLoadMoreEndData()
        fun showLoadMoreFail()
        fun showEmptyList()
        fun showLoading()
        fun hideLoading()
        fun showDeals(data: List<Deal>)
        fun showDealsLoadMore(data: List<Deal>)
        fun showSuccessDelete(deal: Deal)
    }

    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false

    /**
     * Restarts at offset 0 and marks the next response as a replacement of the list. Resetting the
     * counter also keeps a failure here from being reported as a load-more failure.
     */
    fun onRefreshData() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchAllDeals(0)
    }

    /**
     * Example: a refresh returns 25 deals with totalCount 60, so the next calls fetch offsets 25
     * and 50. After the third page the counter is 60, no longer below 60, and the end marker is
     * shown instead.
     */
    fun onLoadMoreData() {
        isLoadMore = true
        isRefresh = false
        if (mCurrentCounter < mTotalCountItems) {
            fetchAllDeals(mCurrentCounter)
            if (!mView.searchQuery().isNullOrEmpty())
                mView.showLoadMoreEndData()
        } else {
            mView.showLoadMoreEndData()
        }
    }

    private fun fetchAllDeals(offset: Int) {
        if (isRefresh && !isLoadMore) mView.showLoading()

        val params = HashMap<String, String>()
        params["offset"] = offset.toString()
        params["limit"] = LIMIT_ITEM.toString()
        if (!mView.searchQuery().isNullOrEmpty()) params["search"] = mView.searchQuery()!!

        val subscription = api
            .getDeals(params)
            .subscribe(
                {
                    mView.hideLoading()
                    // An empty page shows the empty-list state even during load-more, and leaves
                    // both counters unchanged.
                    if (!it.deals.isNullOrEmpty()) {
                        if (isRefresh) mView.showDeals(it.deals!!) else mView.showDealsLoadMore(it.deals!!)
                        mTotalCountItems = it.totalCount!!
                        mCurrentCounter += it.deals!!.size
                    } else {
                        mView.showEmptyList()
                    }
                },
                {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                    if (mCurrentCounter > 0) mView.showLoadMoreFail()
                }
            )
        addSubscription(subscription)
    }

    fun deleteDeal(deal: Deal) {
        mView.showLoading()
        val subscription = api
            .getDealDelete(deal.id.toString())
            .subscribe(
                {
                    mView.hideLoading()
                    mView.showSuccessDelete(deal)
                },
                {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }
            )
        addSubscription(subscription)
    }

    /**
     * Starts at LIMIT_ITEM so the check in onLoadMoreData passes before any response has set the
     * server's real total.
     */
    private var mTotalCountItems: Int = LIMIT_ITEM
    private var mCurrentCounter: Int = 0

    companion object {
        private val TAG = DealsPresenter::class.java.simpleName
        private val LIMIT_ITEM = 25
        private val BUNDLE_DEALS = "BUNDLE_DEALS"
        private val BUNDLE_DEALS_TOTAL_COUNT = "BUNDLE_DEALS_TOTAL"
    }
}
