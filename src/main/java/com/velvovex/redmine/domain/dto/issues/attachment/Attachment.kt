package com.velvovex.redmine.domain.dto.issues.attachment

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.user.User
import java.io.File
import java.util.Locale

/**
 * File attached to an issue; also a local file that is not uploaded yet (no id)
 */
class Attachment() {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("filename")
    var filename: String? = null

    @SerializedName("filesize")
    var filesize: Long? = null

    @SerializedName("content_type")
    var contentType: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("content_url")
    var contentUrl: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @SerializedName("author")
    var author: User? = null

    @SerializedName("created_on")
    var createdOn: String? = null

    // Upload token (uploads.json answers {"upload": {"id", "token"}})
    @SerializedName("token")
    var token: String? = null

    val fileSizeFormatted: String
        get() {
            val size = filesize ?: 0L
            return when {
                size < 1024 -> "$size B"
                size < 1024 * 1024 -> String.format(Locale.getDefault(), "%.1f KB", size / 1024.0)
                else -> String.format(Locale.getDefault(), "%.1f MB", size / (1024.0 * 1024.0))
            }
        }

    /** A local file: its path is the content url */
    constructor(file: File) : this() {
        filename = file.name
        filesize = file.length()
        contentUrl = file.path
    }
}
