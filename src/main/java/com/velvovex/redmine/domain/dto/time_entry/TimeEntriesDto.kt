/*
 * Gson DTO for one page of time entries.
 */
package com.velvovex.redmine.domain.dto.time_entry

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of time entries
 */
class TimeEntriesDto {

    /**
     * Gson keeps the no-arg constructor's values for missing keys, so a reply without entries or
     * count gives an empty list and 0.
     */
    @SerializedName("time_entries")
    var timeEntries: List<TimeEntry> = emptyList()

    @SerializedName("total_count")
    var totalCount: Int = 0

    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("limit")
    var limit: Int? = null
}
