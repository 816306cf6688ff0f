/*
 * Gson DTO for a wiki page: title, text, version, author, comments and timestamps.
 */
package com.velvovex.redmine.domain.dto.wiki

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.user.User

class WikiPage {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("version")
    var version: Int? = null

    @SerializedName("author")
    var author: User? = null

    @SerializedName("comments")
    var comments: String? = null

    /**
     * Both timestamps are kept as the raw strings from the reply and are not parsed here.
     */
    @SerializedName("created_on")
    var createdOn: String? = null

    @SerializedName("updated_on")
    var updatedOn: String? = null
}
