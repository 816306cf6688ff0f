/*
 * Loads one contact by the id the view supplies and hands it to the view, both when the presenter
 * is created and on each refresh. Loading is shown before the request and hidden in both
 * callbacks. Failures are routed through ErrorRouteHelper, and the subscription is kept by
 * BasePresenter through addSubscription.
 */
package com.velvovex.redmine.presenter.crm.contacts

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView

class ContactDetailPresenter(private val mView: IContactDetail) : BasePresenter() {
    override fun onCreate(savedInstanceState: Bundle?) {
        fetchContactDetail()
    }

    fun onRefresh(){
        fetchContactDetail()
    }

    private fun fetchContactDetail() {
        mView.showLoading()
        val disposable = api.getContactDetail(mView.contactId()).subscribe({ contactDetailCRM ->
            mView.hideLoading()
            // The contact from the response may be null, and it is passed on as is.
            mView.showContact(contactDetailCRM.contact)
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    interface IContactDetail : BaseView {
        fun contactId(): String?

        fun showLoading()

        fun hideLoading()

        fun showContact(contact: Contact?)
    }

    companion object {
        private const val TAG = "ContactDetailPresenter"
    }
}
