package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

/**
 * Issue category as referenced by an issue
 */
data class Category(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null)
