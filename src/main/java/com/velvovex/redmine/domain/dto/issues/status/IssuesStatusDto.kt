/*
 * Wraps the status list that Gson reads from the issue_statuses key; it starts empty.
 */
package com.velvovex.redmine.domain.dto.issues.status

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.issues.Status

class IssuesStatusDto {
    @SerializedName("issue_statuses")
    var issueStatuses: List<Status> = ArrayList()
}
