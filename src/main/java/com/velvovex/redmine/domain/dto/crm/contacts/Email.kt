/*
 * Gson DTO for a contact e-mail; it prints as its address, or as empty.
 */
package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

data class Email(
        @SerializedName("address")
        var address: String? = null) {

    override fun toString(): String = address ?: ""
}
