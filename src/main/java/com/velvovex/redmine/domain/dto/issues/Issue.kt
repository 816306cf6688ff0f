/*
 * Holds one issue as Gson maps it from JSON, with each property bound to the key named in its
 * @SerializedName. The constructor seeds only id and subject. Every other property keeps its null
 * or default value until deserialization overwrites it, and keys missing from the JSON leave those
 * defaults in place. Two computed getters turn raw values into display strings.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.issues.journals.Journal
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.versions.Version
import java.text.DecimalFormat

class Issue(
    id: Int? = null,
    subject: String? = null
) {

    /**
     * A null id yields the text "null".
     */
    val idIssue: String get() = id.toString()
    /**
     * Uses totalSpentHours, not spentHours. A null value shows as "0.00", and 3.456 shows as
     * "3.46", with the decimal separator of the default locale.
     */
    val spentHoursFormatted: String get() = DecimalFormat("#0.00").format(totalSpentHours ?: 0.0)

    @SerializedName("assigned_to")
    var assignedTo: User? = null

    @SerializedName("attachments")
    var attachments: List<Attachment>? = null

    @SerializedName("author")
    var author: User? = null

    @SerializedName("category")
    val category: Category? = null

    @SerializedName("children")
    var children: List<IssueChild>? = null

    /**
     * Dates stay as the raw JSON strings, unparsed.
     */
    @SerializedName("closed_on")
    var closedOn: String? = null

    @SerializedName("created_on")
    var createdOn: String? = null

    @SerializedName("custom_fields")
    var customFields: List<CustomField>? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("done_ratio")
    var doneRatio: Int = 0

    @SerializedName("due_date")
    var dueDate: String? = null

    @SerializedName("id")
    var id: Int? = id

    @SerializedName("journals")
    var journals: List<Journal>? = null

    @SerializedName("priority")
    var priority: Priority? = null

    @SerializedName("project")
    var project: Project? = null

    @SerializedName("spent_hours")
    var spentHours: Double? = null

    @SerializedName("start_date")
    var startDate: String? = null

    @SerializedName("status")
    var status: Status? = null

    @SerializedName("total_spent_hours")
    var totalSpentHours: Double? = null

    @SerializedName("tracker")
    var tracker: Tracker? = null

    @SerializedName("subject")
    var subject: String? = subject

    @SerializedName("updated_on")
    var updatedOn: String? = null

    @SerializedName("fixed_version")
    val version: Version? = null

    @SerializedName("watchers")
    val watchers: MutableList<Watcher>? = null

    @SerializedName("estimated_hours")
    var estimatedHours: Double? = 0.0

    /**
     * Copies estimatedHours once at construction, so it starts at 0.0 and doesn't follow later
     * changes to estimatedHours.
     */
    @SerializedName("total_estimated_hours")
    var totalEstimatedHours: Double? = estimatedHours
}
