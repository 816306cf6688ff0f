/*
 * Holds the list under the "wiki_pages" key, null when absent.
 */
package com.velvovex.redmine.domain.dto.wiki

import com.google.gson.annotations.SerializedName

class WikiPagesDto {
    @SerializedName("wiki_pages")
    var wikiPages: MutableList<WikiPage>? = null
}
