/*
 * Gson model of a CRM contact, read from contact lists and details and also where a contact is
 * only referenced by id and name. Every field is nullable and stays null when the reply leaves it
 * out.
 */
package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.Note

/**
 * Model
 * CRM contact (person or company)
 */
class Contact {

    @SerializedName("id")
    var id: Int? = null

    // Sent only where a contact is referenced ({"id", "name"}); otherwise built from the names
    @SerializedName("name")
    var name: String? = null
        get() = field ?: listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { null }

    /**
     * Together with lastName, this is the source of the name fallback: "Ann" and null give "Ann".
     * If both are null they join to "", which ifBlank turns into null.
     */
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    /**
     * Not part of the name fallback.
     */
    @SerializedName("middle_name")
    var middleName: String? = null

    @SerializedName("is_company")
    var isCompany: Boolean? = null

    @SerializedName("company")
    var company: String? = null

    @SerializedName("website")
    var website: String? = null

    @SerializedName("skype_name")
    var skypeName: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("job_title")
    var jobTitle: String? = null

    @SerializedName("background")
    var background: String? = null

    @SerializedName("tag_list")
    var tagList: List<String>? = null

    @SerializedName("phones")
    var phones: List<Phone>? = null

    @SerializedName("emails")
    var emails: List<Email>? = null

    @SerializedName("address")
    var address: ContactAddress? = null

    @SerializedName("avatar")
    var avatar: ContactAvatar? = null

    /**
     * getContactDetail asks for notes and deals through include; when the reply lacks them, these
     * lists stay null.
     */
    @SerializedName("notes")
    var notes: MutableList<Note>? = null

    @SerializedName("deals")
    var deals: MutableList<Deal>? = null
}
