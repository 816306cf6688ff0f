/*
 * Gson DTO for one page of search results from getSearch or getSearchIssueInProject; missing
 * fields stay null.
 */
package com.velvovex.redmine.domain.dto.search

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of search results
 */
class SearchDto {

    @SerializedName("results")
    val results: List<Result>? = null

    @SerializedName("total_count")
    var totalCount: Int? = null

    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("limit")
    var limit: Int? = null
}
