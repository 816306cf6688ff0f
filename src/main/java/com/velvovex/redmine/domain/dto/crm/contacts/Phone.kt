/*
 * Holds one phone number that Gson reads from the JSON number key.
 */
package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

data class Phone(
        @SerializedName("number")
        var number: String? = null)
