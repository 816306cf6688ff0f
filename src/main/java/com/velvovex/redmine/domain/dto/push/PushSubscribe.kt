package com.velvovex.redmine.domain.dto.push

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Answer of the push subscription plugin
 */
class PushSubscribe {

    @SerializedName("host")
    var host: String? = null

    @SerializedName("user_id")
    var userId: Int? = null
}
