package com.velvovex.redmine.domain.dto.crm.deals

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single deal
 */
class DealDetailDto {

    @SerializedName("deal")
    var deal: Deal? = null
}
