/*
 * Gson-mapped time entry that links a project, issue, user and activity with its hours and
 * comments. Dates stay raw strings, and nullable defaults leave any missing JSON field as null.
 */
package com.velvovex.redmine.domain.dto.time_entry

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.User

import java.text.DecimalFormat

data class TimeEntry(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("project")
        var project: Project? = null,
        @SerializedName("issue")
        var issue: Issue? = null,
        @SerializedName("user")
        var user: User? = null,
        @SerializedName("activity")
        var activity: Activity? = null,
        @SerializedName("hours")
        var hours: Double? = null,
        @SerializedName("comments")
        var comments: String? = null,
        @SerializedName("spent_on")
        var spentOn: String? = null,
        @SerializedName("created_on")
        var createdOn: String? = null,
        @SerializedName("updated_on")
        var updatedOn: String? = null) {

    fun getHoursFormatted(): String {
        // Pattern "#0.00" gives at least one integer digit and exactly two decimals, so 1.5
        // becomes "1.50" and 0.333 becomes "0.33". The separator follows the default locale.
        return DecimalFormat("#0.00").format(hours)
    }
}
