package com.velvovex.redmine.domain.dto.user

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single user
 */
class UserDto {
    @SerializedName("user")
    var user: User? = null
}
