package com.velvovex.redmine.domain.dto.search

import com.google.gson.annotations.SerializedName

/**
 * Type of a search result (other types are read as null)
 */
enum class Type {
    @SerializedName("issue")
    ISSUE,

    @SerializedName("issue-closed")
    ISSUE_CLOSED,

    @SerializedName("project")
    PROJECT,

    @SerializedName("news")
    NEWS,

    @SerializedName("wiki-page")
    WIKI_PAGE,

    @SerializedName("deal")
    DEAL,

    @SerializedName("contact")
    CONTACT
}
