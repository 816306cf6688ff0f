package com.velvovex.redmine.domain.dto.issues.journals

import com.google.gson.annotations.SerializedName

/**
 * One entry of an issue's history
 */
class Journal {
    @SerializedName("notes")
    var notes: String? = null
}
