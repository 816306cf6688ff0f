/*
 * Gson DTO for one search hit, with a title shortened for display.
 */
package com.velvovex.redmine.domain.dto.search

import com.google.gson.annotations.SerializedName

/**
 * One search result
 */
class Result {

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: Type? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("datetime")
    var datetime: String? = null

    /** Title without the "Tracker #id (Status): " prefix of issue results */
    val titleSearch: String?
        get() = title?.let { t ->
            val index = t.indexOf("): ")
            // "Bug #12 (New): Crash" gives "Crash", since index + 3 skips "): ". The first
            // occurrence is used, and a title without it is returned whole.
            if (index >= 0) t.substring(index + 3) else t
        }
}
