/*
 * Row for a sectioned version list, either a header with an integer header value or an item
 * holding a version. Both kinds carry an isClosed flag.
 */
package com.velvovex.redmine.domain.vo

import com.chad.library.adapter.base.entity.JSectionEntity
import com.velvovex.redmine.domain.dto.versions.Version

class VersionSection : JSectionEntity{

    var version:Version? = null
    var isClosed: Boolean = false
    var header: Int = 0

    constructor(version: Version?, isClosed: Boolean){
        this.isClosed = isClosed
        this.version = version
    }

    constructor(isClosed: Boolean, header: Int) {
        this.header = header
        this.isClosed = isClosed
    }

    constructor(version: Version?) {
        this.version = version
    }

    /**
     * Zero means item row, so the header constructor called with 0 produces a non-header row with
     * no version.
     */
    override val isHeader: Boolean get() {
        return header != 0
    }
}
