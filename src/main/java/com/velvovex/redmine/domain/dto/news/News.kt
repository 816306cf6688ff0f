/*
 * Holds one news entry as Gson reads it from JSON, with each property bound to its key.
 */
package com.velvovex.redmine.domain.dto.news

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.User

/**
 * Every property is nullable and defaults to null, so a missing key leaves it null; createdOn
 * keeps the raw string, unparsed.
 */
data class News(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("project") var project: Project? = null,
    @SerializedName("author") var author: User? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("summary") var summary: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("created_on") var createdOn: String? = null
)
