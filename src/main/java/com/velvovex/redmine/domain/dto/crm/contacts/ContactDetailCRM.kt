package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single contact
 */
class ContactDetailCRM {

    @SerializedName("contact")
    var contact: Contact = Contact()
}
