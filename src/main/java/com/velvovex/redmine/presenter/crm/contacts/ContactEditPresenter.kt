/*
 * Drives a contact form that either creates a new contact or edits an existing one. onCreate picks
 * the mode from the view's contactId: a blank id means create mode, otherwise the contact is
 * fetched and, if the response holds one, the view switches to edit mode and is filled in. Both
 * save paths read every field from the view through generateContactParams, send the JSON and
 * report success with showSuccessEdit. Errors go to ErrorRouteHelper.
 */
package com.velvovex.redmine.presenter.crm.contacts

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class ContactEditPresenter(private val mView: IContactEdit) : BasePresenter() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null id and an empty id both count as a new contact, so no request is made.
        if (mView.contactId().isNullOrEmpty()) {
            mView.showCreateMode()
        } else {
            fetchContactDetail()
        }
    }

    fun createContact() {
        mView.showLoading()
        val json = generateContactParams()
        val body = json.toRequestBody()
        val disposable = api.getContactCreate(body).subscribe({ contactsCRM ->
            mView.hideLoading()
            mView.showSuccessEdit()
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)
    }

    fun editContact(id: String?) {
        // A null or empty id makes this a no-op: no loading, no request and no callback to the
        // view.
        if (!id.isNullOrEmpty()) {
            mView.showLoading()
            val json = generateContactParams()
            val body = json.toRequestBody()
            val disposable = api.getContactEdit(id, body).subscribe({
                mView.hideLoading()
                mView.showSuccessEdit()
            }, { throwable ->
                ErrorRouteHelper.route(mView, throwable)
                mView.hideLoading()
            })
            addSubscription(disposable)
        }
    }

    private fun fetchContactDetail() {
        mView.showLoading()
        val disposable = api.getContactDetail(mView.contactId()).subscribe({ contactDetailCRM ->
            mView.hideLoading()
            if (contactDetailCRM.contact != null) {
                // If the contact's id is null, toString on it yields the text "null", and that is
                // what showEditMode receives.
                mView.showEditMode(contactDetailCRM.contact?.id.toString())
                mView.showContact(contactDetailCRM.contact!!)
            } else {
                // A response without a contact falls back to create mode instead of reporting an
                // error.
                mView.showCreateMode()
            }
        }, { throwable ->
            ErrorRouteHelper.route(mView, throwable)
            mView.hideLoading()
        })
        addSubscription(disposable)

    }

    /**
     * Builds {"contact":{...}} from the view's field values at the time of the call. is_company
     * and visibility are sent as strings, and city and street are nested under address_attributes.
     * A JSONException is printed and the partly built object is returned.
     */
    private fun generateContactParams(): String {
        var json = JSONObject()
        var contact = JSONObject()
        try {
            if (mView.isCompany()) {
                contact.put("first_name", mView.firstName())
                contact.put("last_name", mView.firstName())
                contact.put("middle_name", mView.firstName())
            } else {
                contact.put("first_name", mView.firstName())
                contact.put("last_name", mView.lastName())
                contact.put("middle_name", mView.middleName())
            }
            contact.put("is_company", mView.isCompany().toString())
            contact.put("visibility", mView.visibilityType().toString())

            // Every tag is followed by a comma, so ["vip","lead"] becomes "vip,lead," and no tags
            // give "".
            val tags = mView.tags()
            val tags_temp = StringBuilder()
            for (i in tags.indices) {
                tags_temp.append(tags[i] + ",")
            }

            contact.put("tag_list", tags_temp.toString())

            contact.put("phone", mView.phones())
            contact.put("email", mView.emails())
            contact.put("job_title", mView.jobPosition())
            contact.put("website", mView.web())
            contact.put("background", mView.userBackground())

            val address_attributes = JSONObject()
            address_attributes.put("city", mView.city())
            address_attributes.put("street1", mView.address())
            contact.put("address_attributes", address_attributes)
            json.put("contact", contact)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }

    /**
     * The getters are read when a save builds its body, so they must return the form's current
     * values at that moment.
     */
    interface IContactEdit : BaseView {
        fun contactId(): String?

        fun showCreateMode()

        fun showEditMode(id: String)

        fun showLoading()

        fun hideLoading()

        fun assignedToId(): String?

        fun avatarToken(): String?

        fun userBackground(): String

        fun isCompany(): Boolean

        fun firstName(): String

        fun middleName(): String

        fun lastName(): String

        fun jobPosition(): String

        fun emails(): String

        fun phones(): String

        fun web(): String

        fun skype(): String?

        fun country(): String?

        fun city(): String

        fun address(): String

        fun visibilityType(): Int

        fun tags(): Array<String>

        fun showContact(contact: Contact)

        fun birthdate(): String?

        fun showSuccessEdit()

    }

    companion object {
        private const val TAG = "ContactEditPresenter"
    }
}
