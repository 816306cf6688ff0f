package com.velvovex.redmine.domain.dto.time_entry

import com.google.gson.annotations.SerializedName

/**
 * Activity of a time entry
 */
data class Activity(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null)
