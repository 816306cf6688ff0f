/*
 * Fetches the saved custom queries from the API, up to LIMIT_ITEM per request, and passes them to
 * the view, or shows the empty-list state instead. Nothing is cached locally, so every
 * onRefreshData call goes to the network.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.CustomQuery
import com.velvovex.redmine.view.BaseView

class FilterPresenter(private val mView: IFilter) : BasePresenter() {
    companion object {
        private const val TAG = "FilterPresenter"
        private const val LIMIT_ITEM = 100
    }

    fun onRefreshData() {
        fetchAllQueries()
    }

    /**
     * Fetch all custom queries (saved queries)
     */
    private fun fetchAllQueries() {
        val param = HashMap<String, String>()
        // The limit is sent as text, for example "100", because the parameter map holds only
        // strings.
        param["limit"] = "$LIMIT_ITEM"
        val subscription = api.getCustomQueries(param)
                .subscribe({
                    mView.hideLoading()
                    // Loading is hidden first. A null queries field and an empty one both lead to
                    // showEmptyList.
                    if (!it.queries.isNullOrEmpty()){
                        mView.showQueries(it.queries)
                    }else{
                        mView.showEmptyList()
                    }
                }, {
                    // On failure the error is routed first, and only then is loading hidden.
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                })
        addSubscription(subscription)
    }

    interface IFilter : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyList()
        fun showQueries(list: List<CustomQuery>)
    }
}
