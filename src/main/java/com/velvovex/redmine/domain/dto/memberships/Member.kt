/*
 * Holds a user's id and name as parsed from JSON by Gson.
 */
package com.velvovex.redmine.domain.dto.memberships

import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null
)
