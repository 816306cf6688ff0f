/*
 * User role read from JSON: id, name and an inherited flag, all defaulting to null.
 */
package com.velvovex.redmine.domain.dto.user

import com.google.gson.annotations.SerializedName

data class Role(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("inherited")
        var inherited: Boolean? = null)
