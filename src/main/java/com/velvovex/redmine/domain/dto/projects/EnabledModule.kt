package com.velvovex.redmine.domain.dto.projects

import com.google.gson.annotations.SerializedName

/**
 * Module enabled in a project (issue_tracking, wiki, ...)
 */
data class EnabledModule(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null
)
