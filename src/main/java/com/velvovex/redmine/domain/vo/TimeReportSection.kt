/*
 * Row for a sectioned time report list, either a header with a title or an item holding a time
 * entry. isHeader is true only for a non-blank header.
 */
package com.velvovex.redmine.domain.vo

import com.chad.library.adapter.base.entity.JSectionEntity
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry

class TimeReportSection: JSectionEntity {

    var timeEntry: TimeEntry? = null
    var header: String? = null

    constructor(header: String?) {
        this.header = header
    }

    constructor(timeEntry: TimeEntry?) {
        this.timeEntry = timeEntry
    }

    override val isHeader: Boolean get() {
        return !header.isNullOrBlank()
    }
}
