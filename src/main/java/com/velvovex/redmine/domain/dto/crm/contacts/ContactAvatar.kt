package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.toAuthKey

/**
 * Avatar of a contact: the plugin sends the id of its attachment
 */
class ContactAvatar {

    @SerializedName("attachment_id")
    var attachmentId: Int? = null

    /**
     * Null without an attachment id; otherwise the attachment's download URL under baseUrl(),
     * passed through toAuthKey().
     */
    val avatarUrl: String?
        get() = attachmentId?.let { "${baseUrl()}attachments/download/$it".toAuthKey() }
}
