/*
 * Wrapper for the JSON object whose time_entry_activities array Gson maps into this list.
 */
package com.velvovex.redmine.domain.dto.time_entry

import com.google.gson.annotations.SerializedName

class TimeEntryActivitiesDto {
    @SerializedName("time_entry_activities")
    var timeEntryActivities: List<TimeEntryActivity>? = null
}
