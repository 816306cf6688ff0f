package com.velvovex.redmine.domain.dto.issues.attachment

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single attachment
 */
class AttachmentDto {
    @SerializedName("attachment")
    var attachment: Attachment? = null
}
