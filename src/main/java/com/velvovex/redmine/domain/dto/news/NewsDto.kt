/*
 * Holds one page of news from JSON with limit, offset and total_count; each field stays null when
 * its key is absent.
 */
package com.velvovex.redmine.domain.dto.news

import com.google.gson.annotations.SerializedName

class NewsDto {

    @SerializedName("limit")
    val limit: Int? = null

    @SerializedName("news")
    val news: MutableList<News>? = null

    @SerializedName("offset")
    val offset: Int? = null

    @SerializedName("total_count")
    val totalCount: Int? = null
}
