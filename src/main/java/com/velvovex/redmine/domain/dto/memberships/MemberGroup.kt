/*
 * Gson DTO referencing a group by id and name; both may be null.
 */
package com.velvovex.redmine.domain.dto.memberships

import com.google.gson.annotations.SerializedName

data class MemberGroup(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null
)
