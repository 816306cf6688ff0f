/*
 * Holds the trackers that Gson reads from JSON, starting as an empty list.
 */
package com.velvovex.redmine.domain.dto.issues.tracker

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.issues.Tracker

class TrackerDto {
    @SerializedName("trackers")
    var trackers: List<Tracker> = ArrayList()
}
