/*
 * Entry for a multi-type issue detail list, where each entry carries a caller-chosen view type and
 * an untyped payload. The list reads itemType to choose the row kind.
 */
package com.velvovex.redmine.domain.vo

import com.chad.library.adapter.base.entity.MultiItemEntity

class IssueDetailEntity : MultiItemEntity {


    var viewType: Int = 0

    var data: Any? = null

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_INFO = 1
        const val TYPE_FILES = 2
        const val TYPE_COMMENT = 3
        const val TYPE_CUSTOM_FIELD_BOOLEAN = 4
        const val TYPE_CUSTOM_FIELD_TEXT = 5
        const val TYPE_CUSTOM_FIELD_LIST = 6
        const val TYPE_CUSTOM_FIELD_NUMBER = 7
        const val TYPE_CUSTOM_FIELD_DATE = 8
        /**
         * Value 9 is not assigned to any constant, so the custom-field types jump from 8 to 10.
         */
        const val TYPE_CUSTOM_FIELD_USER = 10
        const val TYPE_CUSTOM_FIELD_VERSION = 11
        const val TYPE_CUSTOM_FIELD_LINK = 12
        const val TYPE_CUSTOM_FIELD_ATTACHMENT = 13
        const val TYPE_CUSTOM_FIELD_DEAL = 14
        const val TYPE_CUSTOM_FIELD_CONTACT = 15
    }


    /**
     * Leaves data null, which suits entries such as a section that need no payload.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    constructor(viewType: Int, data: Any?) {
        this.viewType = viewType
        this.data = data
    }

    /**
     * Returns whatever viewType holds, so a value outside the constants above is passed through
     * unchanged.
     */
    override val itemType: Int get() {
        return viewType
    }
}
