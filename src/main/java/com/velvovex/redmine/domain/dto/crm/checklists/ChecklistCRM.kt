package com.velvovex.redmine.domain.dto.crm.checklists

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Checklist items of an issue (RedmineUP checklists plugin)
 */
class ChecklistCRM {

    @SerializedName("checklists")
    val checkItems: MutableList<CheckItem>? = null

    @SerializedName("total_count")
    var totalCount: Int? = null
}
