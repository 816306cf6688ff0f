/*
 * Drives a screen that either creates a new CRM deal or edits an existing one. It reads every
 * field from the IDealEdit view and reports results back to it. On creation it picks a mode from
 * the view's deal id: with no id the view goes to create mode, otherwise the deal is fetched,
 * shown and the view switched to edit mode. createDeal and editDeal both turn the current field
 * values into a JSON request body through getGenerateDealParams. The status and category pickers
 * read a local SugarRecord table first, and only when it is empty do they call the API and refill
 * the table.
 */
package com.velvovex.redmine.presenter.crm.deals

import android.os.Bundle
import android.text.TextUtils
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.deals.Category
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealStatus
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class DealEditPresenter(private val mView: IDealEdit) : BasePresenter() {

    /**
     * A null or empty dealId() selects create mode. Any other value starts a detail fetch, and
     * edit mode is entered only once that fetch returns a deal.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (TextUtils.isEmpty(mView.dealId())) {
            mView.showCreateMode()
        } else {
            fetchDealDetail()
        }
    }

    /**
     * Contract the hosting screen implements: the String getters supply the form's current values,
     * read at the moment a request body is built, and the show and hide calls receive results.
     */
    interface IDealEdit : BaseView {
        fun hideLoading()
        fun showLoading()
        fun dealId(): String?
        fun projectId(): String?
        fun contactId(): String?
        fun assignedToId(): String?
        fun statusId(): String?
        fun categoryId(): String?
        fun name(): String?
        fun price(): String?
        fun currency(): String?
        fun probability(): String?
        fun background(): String?
        fun dueDate(): String?
        fun showSuccessEdit()
        fun showEditMode(dealId: String)
        fun showCreateMode()
        fun showDeal(data: Deal)
        fun showDealCategory(data: List<Category>)
        fun showDealStatus(data: List<DealStatus>)
    }

    /**
     * Sends a new deal built from the current form values, wrapped in showLoading and hideLoading.
     * On failure the error goes to ErrorRouteHelper before loading is hidden.
     */
    fun createDeal() {
        mView.showLoading()
        val body = getGenerateDealParams().toRequestBody()
        val subscription = api
            .getDealCreate(body)
            .subscribe(
                {
                    mView.hideLoading()
                    mView.showSuccessEdit()
                },
                {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }
            )
        addSubscription(subscription)
    }

    /**
     * Same flow as createDeal, but the body is sent against the given dealId, which the view
     * receives through showEditMode after fetchDealDetail.
     */
    fun editDeal(dealId: String) {
        mView.showLoading()
        val body = getGenerateDealParams().toRequestBody()
        val subscription = api
            .getDealEdit(dealId, body)
            .subscribe(
                {
                    mView.hideLoading()
                    mView.showSuccessEdit()
                },
                {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }
            )
        addSubscription(subscription)
    }

    /**
     * Uses the stored status list whenever any rows exist, so once the table is filled it is
     * reused on every later call without asking the API or projectId().
     */
    fun showDealStatusDialog() {
        val dealStatus = SugarRecord.listAll(DealStatus::class.java)
        if (dealStatus.isNullOrEmpty()) {
            mView.showLoading()
            val subscription = api
                .getDealStatuses(mView.projectId())
                .subscribe(
                    {
                        mView.showDealStatus(it.dealStatuses)
                        mView.hideLoading()
                        // The response replaces the whole table rather than merging into it, so
                        // statuses missing from the latest response disappear from the stored
                        // list.
                        SugarRecord.deleteAll(DealStatus::class.java)
                        SugarRecord.saveInTx(it.dealStatuses)
                    },
                    {
                        ErrorRouteHelper.route(mView, it)
                        mView.hideLoading()
                        // Nothing cached: fall back to the default deal statuses
                        if (dealStatus.isNullOrEmpty()) {
                            val mData = ArrayList<DealStatus>()
                            mData.add(DealStatus(1, "New"))
                            mData.add(DealStatus(2, "First contact"))
                            mData.add(DealStatus(3, "Negotiations"))
                            mData.add(DealStatus(4, "Pending"))
                            mData.add(DealStatus(5, "Won"))
                            mData.add(DealStatus(6, "Lost"))
                            mView.showDealStatus(mData)
                        }
                    }
                )
            addSubscription(subscription)
        } else {
            mView.showDealStatus(dealStatus)
        }
    }

    /**
     * Loads the deal named by dealId(). A response with a null deal only hides loading and leaves
     * the view in neither mode. The id passed to showEditMode comes from the response, not from
     * the view.
     */
    fun fetchDealDetail() {
        mView.showLoading()
        val subscription = api
            .getDealDetail(mView.dealId())
            .subscribe(
                {
                    mView.hideLoading()
                    if (it.deal != null) {
                        mView.showDeal(it.deal!!)
                        mView.showEditMode(it.deal!!.id.toString())
                    }
                },
                {
                    ErrorRouteHelper.route(mView, it)
                    mView.hideLoading()
                }
            )
        addSubscription(subscription)
    }

    /**
     * Mirrors showDealStatusDialog for categories, except that a failed request shows no fallback
     * list. The picker only gets data from a successful fetch or from the table.
     */
    fun showDealCategoryDialog() {
        val dealCategory = SugarRecord.listAll(Category::class.java)
        if (dealCategory.isNullOrEmpty()) {
            mView.showLoading()
            val subscription = api
                .getDealCategories(mView.projectId())
                .subscribe(
                    {
                        mView.showDealCategory(it.dealCategories)
                        mView.hideLoading()
                        SugarRecord.deleteAll(Category::class.java)
                        SugarRecord.saveInTx(it.dealCategories)
                    },
                    {
                        ErrorRouteHelper.route(mView, it)
                        mView.hideLoading()
                    }
                )
            addSubscription(subscription)
        } else {
            mView.showDealCategory(dealCategory)
        }
    }

    /**
     * Builds {"deal": {...}}. The five id fields and due_date are added only when the view returns
     * non-null, while name, price, currency, probability and background are always passed to put.
     * Because "deal" is attached last, a JSONException partway through returns an empty outer
     * object.
     */
    private fun getGenerateDealParams(): String {
        val jsonData = JSONObject()
        val dealJSON = JSONObject()
        try {
            if (mView.projectId() != null)
                dealJSON.put("project_id", mView.projectId())
            dealJSON.put("name", mView.name())
            if (mView.contactId() != null)
                dealJSON.put("contact_id", mView.contactId())
            dealJSON.put("price", mView.price())
            dealJSON.put("currency", mView.currency())
            dealJSON.put("probability", mView.probability())
            dealJSON.put("background", mView.background())
            if (mView.categoryId() != null)
                dealJSON.put("category_id", mView.categoryId())
            if (mView.statusId() != null)
                dealJSON.put("status_id", mView.statusId())
            if (mView.assignedToId() != null)
                dealJSON.put("assigned_to_id", mView.assignedToId())
            if (mView.dueDate() != null)
                dealJSON.put("due_date", mView.dueDate())
            jsonData.put("deal", dealJSON)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonData.toString()
    }

    companion object {
        private val TAG = DealEditPresenter::class.java.simpleName
    }
}
