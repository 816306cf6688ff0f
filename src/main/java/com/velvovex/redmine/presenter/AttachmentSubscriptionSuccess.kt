/*
 * Success callback for an attachment request that forwards the result to the action under the
 * stored id.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.issues.attachment.AttachmentDto

internal class AttachmentSubscriptionSuccess(private val action: (id: String, value: Attachment?) -> Unit,
                                             private val id: String)
    : Function1<AttachmentDto, Unit> {

    override fun invoke(response: AttachmentDto) {
        // Only the attachment inside the response wrapper reaches the action, which the error
        // callback calls with null instead.
        action(id, response.attachment)
    }
}
