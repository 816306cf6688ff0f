/*
 * Ties a project to a user or group and its roles, as parsed from JSON; derived getters pick what
 * to show.
 */
package com.velvovex.redmine.domain.dto.memberships

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.Role

data class Membership(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("project") var project: Project? = null,
    @SerializedName("group") var group: MemberGroup? = null,
    @SerializedName("user") var user: Member? = null,
    @SerializedName("roles") var roles: List<Role>? = ArrayList()
) {
    /**
     * Gives an empty string when there are no roles, otherwise the first role's name.
     */
    val role: String?
        get() = if (roles.isNullOrEmpty()) "" else roles?.firstOrNull()?.name

    /** The member user or group: its id and name. */
    val principalId: Int? get() = user?.id ?: group?.id
    val name: String? get() = user?.name ?: group?.name
}
