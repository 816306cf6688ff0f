/*
 * Row for a sectioned issue list, built either as a header carrying a title or as an item carrying
 * an issue.
 */
package com.velvovex.redmine.domain.vo

import com.chad.library.adapter.base.entity.JSectionEntity
import com.velvovex.redmine.domain.dto.issues.Issue

class IssueSection : JSectionEntity {

    var issue: Issue? = null
    var header: String? = null

    constructor(header: String?) {
        this.header = header
    }

    constructor(issue: Issue?) {
        this.issue = issue
    }

    /**
     * True only when header has non-whitespace text, so building with a blank or null title yields
     * a non-header row with no issue.
     */
    override val isHeader: Boolean get() {
        return !header.isNullOrBlank()
    }
}
