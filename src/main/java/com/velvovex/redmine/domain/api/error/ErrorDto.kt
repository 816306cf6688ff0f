/*
 * Gson DTO for an error reply: its list of messages.
 */
package com.velvovex.redmine.domain.api.error

import com.google.gson.annotations.SerializedName

class ErrorDto {

    @SerializedName("errors")
    var errors: List<String>? = null
}
