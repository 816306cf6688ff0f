/*
 * Gson DTO for one page of issues; with no "total_count" the count defaults to 0.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of issues
 */
data class IssuesDto(
        @get:JvmName("issuesOrNull")
        @SerializedName("issues")
        val issues: List<Issue>? = null,
        @SerializedName("total_count")
        val totalCount: Int = 0,
        @SerializedName("offset")
        val offset: Int? = null,
        @SerializedName("limit")
        val limit: Int? = null) {

    /**
     * Never null: a reply without "issues" gives an empty list. The property getter is renamed to
     * issuesOrNull so this method can take the getIssues JVM name.
     */
    fun getIssues(): List<Issue> = issues ?: emptyList()
}
