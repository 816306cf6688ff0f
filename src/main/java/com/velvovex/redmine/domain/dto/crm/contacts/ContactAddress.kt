package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

/**
 * Address of a contact as the CRM plugin sends it
 */
class ContactAddress {

    @SerializedName("street")
    var street: String? = null

    @SerializedName("city")
    var city: String? = null

    // The plugin sends the full address as one string
    @SerializedName("full_address")
    var address: String? = null

    // Not in the JSON payload (its "full_address" is a string, see [address])
    var fullAddress: FullAddress? = null
}
