/*
 * Loads one deal into a view, offers a list of deal statuses, and submits a status change for that
 * deal. On create it fetches the deal and keeps it in a field. The status dialog reads statuses
 * from the local SugarRecord table first; only when that table is empty and a deal is loaded does
 * it fetch them for the deal's project, replace the table, and fall back to a fixed list on error.
 * Each request shows loading first and hides it on both success and error.
 */
package com.velvovex.redmine.presenter.crm.deals

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealStatus
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class DealDetailPresenter : BasePresenter {

    companion object {
        private val TAG = "DealDetailPresenter"

        private val BUNDLE_DEAL = "BUNDLE_DEAL"
    }

    private val mView: IDealsDetail
    /**
     * Null until fetchDealDetail succeeds; the status dialog needs it for the project id.
     */
    private var deal: Deal? = null

    constructor(mView: IDealsDetail) {
        this.mView = mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        fetchDealDetail()
    }

    fun fetchDealDetail() {
        mView.showLoading()

        addSubscription(api.getDealDetail(mView.dealId())
                .subscribe({ dealDto ->
                    mView.hideLoading()
                    // A null deal in the response clears any previously loaded deal, and the view
                    // is then not updated.
                    deal = dealDto.deal

                    if (deal != null) {
                        mView.showDeal(deal!!)
                    }
                }, { error ->
                    ErrorRouteHelper.route(mView, error)
                    mView.hideLoading()
                }))
    }

    fun showDealStatusDialog() {
        val dealStatuses = SugarRecord.listAll(DealStatus::class.java)
        if (!dealStatuses.isNullOrEmpty()) {
            mView.showDealStatuses(dealStatuses)
        } else {
            // With no loaded deal there is no project to query, so the dialog shows nothing.
            if (deal == null) return

            mView.showLoading()

            // If the deal has no project, toString() on the null id sends the text "null".
            val projectId = deal?.project?.id
            addSubscription(api.getDealStatuses(projectId.toString())
                    .subscribe({ response ->
                        SugarRecord.deleteAll(DealStatus::class.java)
                        mView.hideLoading()
                        if (!response.dealStatuses.isNullOrEmpty()) {
                            mView.showDealStatuses(response?.dealStatuses!!)

                            // Saving here lets the next dialog read from the table and skip the
                            // network.
                            SugarRecord.saveInTx(response?.dealStatuses!!)
                        }
                    }, { error ->
                        mView.hideLoading()

                        // Fall back to the default statuses when none are cached
                        if (dealStatuses.isNullOrEmpty()) {
                            // This list is only shown, not saved, so the next opening tries the
                            // network again.
                            val statuses = arrayListOf<DealStatus>(
                                    DealStatus(1, "New"),
                                    DealStatus(2, "First contact"),
                                    DealStatus(3, "Negotiations"),
                                    DealStatus(4, "Pending"),
                                    DealStatus(5, "Won"),
                                    DealStatus(6, "Lost"))

                            mView.showDealStatuses(statuses)
                        }
                    }))
        }
    }

    fun editDealStatus() {
        mView.showLoading()

        val requestSource = getGenerateDealParams()
        val rawBody = requestSource.toRequestBody()

        // The response body is ignored, and the cached deal is not refreshed after the change.
        addSubscription(api.getDealEdit(mView.dealId(), rawBody)
                .subscribe({
                    mView.hideLoading()
                    mView.showSuccessChangeStatus()
                }, { error ->
                    ErrorRouteHelper.route(mView,error)
                    mView.hideLoading()
                }))
    }


    /**
     * For a status id "3" this returns {"deal":{"status_id":"3"}}; for a null id it returns
     * {"deal":{}}.
     */
    private fun getGenerateDealParams(): String {
        val parameters = JSONObject()
        val dealParameters = JSONObject()
        try {
            if (mView.statusId() != null) {
                dealParameters.put("status_id", mView.statusId())
            }

            parameters.put("deal", dealParameters)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return parameters.toString()
    }


    /**
     * The presenter reads the deal id and the chosen status id from the view and pushes the
     * results back to it.
     */
    interface IDealsDetail : BaseView {
        fun showDeal(deal: Deal)
        fun dealId(): String
        fun statusId(): String?
        fun showSuccessChangeStatus()
        fun showDealStatuses(list: MutableList<DealStatus>)
        fun showLoading()
        fun hideLoading()
    }


}
