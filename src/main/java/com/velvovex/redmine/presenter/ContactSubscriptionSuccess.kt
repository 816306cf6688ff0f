/*
 * Success callback for a contact request that forwards the result to the action under the stored
 * id.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.contacts.ContactDetailCRM

internal class ContactSubscriptionSuccess(private val action: (id: String, value: Contact?) -> Unit,
                                          private val id: String)
    : Function1<ContactDetailCRM, Unit> {

    override fun invoke(response: ContactDetailCRM) {
        // Only the contact inside the detail response reaches the action.
        action(id, response.contact)
    }
}
