/*
 * Gson DTO for a page of deals; missing fields stay null.
 */
package com.velvovex.redmine.domain.dto.crm.deals

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of deals
 */
class DealsCRM {

    @SerializedName("deals")
    var deals: List<Deal>? = null

    @SerializedName("total_count")
    var totalCount: Int? = null
}
