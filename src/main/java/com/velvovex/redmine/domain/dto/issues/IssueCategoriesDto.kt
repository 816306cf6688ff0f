/*
 * Holds one response of issue categories: the list itself and the total_count reported alongside
 * it.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

data class IssueCategoriesDto(

        @SerializedName("issue_categories")
        var issueCategories: List<IssueCategory>? = null,

        @SerializedName("total_count")
        var totalCount: Int? = null

)
