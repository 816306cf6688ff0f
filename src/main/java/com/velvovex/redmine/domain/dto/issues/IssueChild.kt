/*
 * Reference to a child issue by id, tracker and subject. It is not a data class, so two instances
 * are equal only when they are the same object.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

class IssueChild(id: Int? = null, tracker: Tracker? = null, subject: String? = null) {

    @SerializedName("id")
    var id: Int? = id

    @SerializedName("tracker")
    var tracker: Tracker? = tracker

    @SerializedName("subject")
    var subject: String? = subject
}
