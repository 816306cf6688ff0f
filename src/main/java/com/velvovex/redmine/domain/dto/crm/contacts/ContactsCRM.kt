/*
 * Gson DTO for one page of contacts; each field stays null when the reply omits it.
 */
package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of contacts
 */
class ContactsCRM {

    @SerializedName("contacts")
    var contacts: MutableList<Contact>? = null

    @SerializedName("total_count")
    var totalCount: Int? = null

    @SerializedName("offset")
    var offset: Int? = null

    @SerializedName("limit")
    var limit: Int? = null
}
