package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single issue
 */
class IssueDetailDto {
    @SerializedName("issue")
    var issue: Issue? = null
}
