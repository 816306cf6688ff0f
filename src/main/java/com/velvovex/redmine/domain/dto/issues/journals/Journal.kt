package com.velvovex.redmine.domain.dto.issues.journals

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.user.User

/**
 * One entry of an issue's history
 */
class Journal {
    @SerializedName("notes")
    var notes: String? = null

    @SerializedName("user")
    var user: User? = null

    @SerializedName("created_on")
    var createdOn: String? = null

    @SerializedName("details")
    var details: List<JournalDetail>? = null
}

/**
 * One changed value of a journal: an attribute (`property` "attr", `name` e.g. "status_id"), a custom field
 * ("cf") or an attachment
 */
class JournalDetail {
    @SerializedName("property")
    var property: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("old_value")
    var oldValue: String? = null

    @SerializedName("new_value")
    var newValue: String? = null
}
