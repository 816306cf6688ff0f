/*
 * Error callback for a contact request; the action gets the stored id and null.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.crm.contacts.Contact

internal class ContactSubscriptionError(private val action: (id: String, value: Contact?) -> Unit,
                                        private val id: String)
    : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // The throwable itself is not passed on.
        action(id, null)
    }
}
