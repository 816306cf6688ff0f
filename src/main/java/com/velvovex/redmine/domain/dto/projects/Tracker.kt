package com.velvovex.redmine.domain.dto.projects

import com.google.gson.annotations.SerializedName

/**
 * Tracker enabled in a project
 */
data class Tracker(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null
)
