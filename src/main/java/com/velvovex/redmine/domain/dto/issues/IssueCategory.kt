/*
 * One issue category as read from JSON: its id and name, the Project it belongs to and the User
 * under assigned_to, each null when absent.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.User

data class IssueCategory(

        @SerializedName("id")
        var id: Int? = null,

        @SerializedName("project")
        var project: Project? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("assigned_to")
        var assignedTo: User? = null

)
