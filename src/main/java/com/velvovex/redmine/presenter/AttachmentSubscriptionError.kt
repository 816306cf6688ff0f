/*
 * Turns a failed attachment request into a call of the action with the stored id.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.issues.attachment.Attachment

internal class AttachmentSubscriptionError(private val action: (id: String, value: Attachment?) -> Unit,
                                           private val id: String)
    : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        // The throwable is dropped, and null marks the failure.
        action(id, null)
    }
}
