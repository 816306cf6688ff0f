/*
 * Holds one version record that Gson reads from JSON, with each property bound to its snake_case
 * key and left null when that key is absent; only id and name can be reassigned from Kotlin.
 */
package com.velvovex.redmine.domain.dto.versions

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.projects.Project

class Version {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("project")
    val project: Project? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("description")
    val description: String? = null

    @SerializedName("status")
    val status: VersionStatus? = null

    /**
     * Dates and timestamps stay raw strings, so nothing here parses or checks their format.
     */
    @SerializedName("due_date")
    val dueDate: String? = null

    @SerializedName("sharing")
    val sharing: String? = null

    @SerializedName("created_on")
    val createdOn: String? = null

    @SerializedName("updated_on")
    val updatedOn: String? = null
}
