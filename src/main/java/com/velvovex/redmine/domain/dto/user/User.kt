package com.velvovex.redmine.domain.dto.user

import com.google.gson.annotations.SerializedName

/**
 * Redmine user; also a reference to a user ({"id", "name"})
 */
class User() {

    @SerializedName("id")
    var id: Int? = null

    // Sent only in references; users/current.json sends the names instead
    @SerializedName("name")
    var name: String? = null
        get() = field ?: listOfNotNull(firstname, lastname).joinToString(" ").ifBlank { null }

    @SerializedName("login")
    var login: String? = null

    @SerializedName("firstname")
    var firstname: String? = null

    @SerializedName("lastname")
    var lastname: String? = null

    @SerializedName("mail")
    var mail: String? = null

    @SerializedName("api_key")
    var apiKey: String? = null

    constructor(name: String?) : this() {
        this.name = name
    }
}
