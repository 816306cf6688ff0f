/*
 * Gson DTO for one page of project memberships, as getMembershipsForProject returns; each field
 * stays null when missing.
 */
package com.velvovex.redmine.domain.dto.memberships

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Memberships of a project
 */
class MembershipsDto {

    @SerializedName("memberships")
    var memberships: MutableList<Membership>? = null

    @SerializedName("total_count")
    var totalCount: Int? = null

    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("limit")
    var limit: Int? = null
}
