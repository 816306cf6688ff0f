/*
 * Wraps one wiki page read from the "wiki_page" JSON key.
 */
package com.velvovex.redmine.domain.dto.wiki

import com.google.gson.annotations.SerializedName

class WikiPageDetail {
    @SerializedName("wiki_page")
    var wikiPage: WikiPage? = null
}
