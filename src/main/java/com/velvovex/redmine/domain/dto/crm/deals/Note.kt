/*
 * Holds one note as Gson reads it, with the author nested as a User; all fields default to null,
 * and created_on and updated_on stay unparsed strings.
 */
package com.velvovex.redmine.domain.dto.crm.deals

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.user.User

data class Note(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("type_id")
        var typeId: Int? = null,
        @SerializedName("author")
        var author: User? = null,
        @SerializedName("created_on")
        var createdOn: String? = null,
        @SerializedName("updated_on")
        var updatedOn: String? = null)
