/*
 * Holds a list of versions with its total count.
 */
package com.velvovex.redmine.domain.dto.versions

import com.google.gson.annotations.SerializedName

class VersionDto {
    @SerializedName("versions")
    val versions: List<Version> = ArrayList()

    @SerializedName("total_count")
    val totalCount: Int? = null
}
