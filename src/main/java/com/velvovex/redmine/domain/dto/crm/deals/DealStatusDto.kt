/*
 * Wraps a deal statuses response: total_count plus the statuses list, which starts empty rather
 * than null until Gson fills it.
 */
package com.velvovex.redmine.domain.dto.crm.deals

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Deal statuses DTO
 */

class DealStatusDto {

    @SerializedName("total_count")
    var totalCount: Int? = null

    @SerializedName("deal_statuses")
    var dealStatuses: MutableList<DealStatus> = mutableListOf()
}
