/*
 * Loads the contact list in pages of LIMIT_ITEM and supports refresh, load more, search and
 * delete. onRefreshData resets the offset and replaces the list, and onLoadMoreData appends the
 * next page while the offset is below the server's total. The isRefresh and isLoadMore flags, set
 * before each fetch, decide whether a response replaces or extends the list. mCurrentCounter is
 * both the next request offset and the count of contacts loaded so far.
 */
package com.velvovex.redmine.presenter.crm.contacts

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import java.util.HashMap

class ContactsPresenter : BasePresenter {

    private var isRefresh: Boolean = false
    private var isLoadMore: Boolean = false
    private var mCurrentCounter: Int = 0
    /**
     * Starts at LIMIT_ITEM so that a load-more call made before any response still passes the
     * offset check; the first successful response replaces it with the server total.
     */
    private var mTotalCountItems: Int = LIMIT_ITEM

    private val mView: IContacts

    companion object {
        private val TAG = "ContactsPresenter"
        private val LIMIT_ITEM = 25

        private val BUNDLE_CONTACTS = "BUNDLE_CONTACTS"
        private val BUNDLE_CONTACTS_TOTAL_COUNT = "BUNDLE_CONTACTS_TOTAL"
    }

    constructor(mView: IContacts) {
        this.mView = mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onRefreshData()
    }

    fun onRefreshData() {
        isRefresh = true
        isLoadMore = false
        mCurrentCounter = 0
        fetchAllContacts(mCurrentCounter)
    }

    fun onLoadMoreData() {
        isLoadMore = true
        isRefresh = false

        // Example: after 25 of 60 contacts are loaded, 25 < 60, so the request uses offset 25.
        // Once the counter reaches 60, the end-of-data state is shown instead.
        if (mCurrentCounter < mTotalCountItems) {
            fetchAllContacts(mCurrentCounter)
            // While a search query is set, the end-of-data state is shown as soon as the next page
            // is requested.
            if (!mView.searchQuery().isNullOrEmpty()) {
                mView.showLoadMoreEndData()
            }
        } else {
            mView.showLoadMoreEndData()
        }

    }

    private fun fetchAllContacts(offset: Int) {
        // The full loading indicator appears only for a refresh, never for load more.
        if (isRefresh && !isLoadMore) {
            mView.showLoading()
        }

        val request: MutableMap<String, String> = HashMap()
        request.put("offset", offset.toString())
        request.put("limit", LIMIT_ITEM.toString())
        if (!mView.searchQuery().isNullOrEmpty()) {
            request.put("search", mView.searchQuery()!!)
        }

        addSubscription(api.getContacts(request)
                .subscribe({ response ->
                    mView.hideLoading()

                    if (!response.contacts.isNullOrEmpty()) {
                        val contacts = response.contacts!!
                        // The flags are read when the response arrives, so a refresh or load-more
                        // started in between changes whether this page replaces or appends.
                        if (isRefresh) {
                            mView.showContacts(contacts)
                        } else {
                            mView.showContactsLoadMore(contacts)
                        }
                        mTotalCountItems = response.totalCount!!
                        // The offset grows by the number of contacts actually returned, so a short
                        // page does not skip any.
                        mCurrentCounter += contacts.size
                    } else {
                        mView.showEmptyList()
                    }
                }, { error ->
                    ErrorRouteHelper.route(mView, error)
                    mView.hideLoading()

                    // The load-more failure state appears only when contacts are already loaded,
                    // so a failed first load does not show it.
                    if (mCurrentCounter > 0) {
                        mView.showLoadMoreFail()
                    }
                }))
    }

    fun deleteContact(contact: Contact) {
        mView.showLoading()

        addSubscription(api.getContactDelete(contact.id.toString())
                .subscribe({
                    mView.hideLoading()
                    mView.showSuccessDelete(contact)
                }, { error ->
                    ErrorRouteHelper.route(mView,error)
                    mView.hideLoading()
                }))
    }


    interface IContacts : BaseView {
        fun showContacts(projects: List<Contact>)
        fun showContactsLoadMore(list: List<Contact>)
        fun showLoadMoreEndData()
        fun showLoadMoreFail()
        fun searchQuery(): String?
        fun showSuccessDelete(contact: Contact)
        fun showEmptyList()
        fun showLoading()
        fun hideLoading()
    }


}
