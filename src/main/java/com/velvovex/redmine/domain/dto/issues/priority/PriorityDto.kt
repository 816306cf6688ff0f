/*
 * Wraps the priority list that Gson reads from issue_priorities JSON.
 */
package com.velvovex.redmine.domain.dto.issues.priority

import com.google.gson.annotations.SerializedName

class PriorityDto {
    @SerializedName("issue_priorities")
    var priorities: List<Priority> = ArrayList()
}
