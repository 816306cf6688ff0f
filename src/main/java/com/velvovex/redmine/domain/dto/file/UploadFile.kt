/*
 * Reads the object under the upload key into an Attachment, exposed here as attachment.
 */
package com.velvovex.redmine.domain.dto.file

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment

class UploadFile {
    @SerializedName("upload")
    var attachment: Attachment? = null
}
