/*
 * Wraps one custom field as an entry in a multi-type list and derives the entry's row type from
 * the field's format. viewData and selectedValue are mutable slots that travel with the field and
 * are not set here.
 */
package com.velvovex.redmine.domain.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat

class CustomFieldEdit(var customField: CustomField?): MultiItemEntity {

    var viewData: Any? = null

    var selectedValue: List<String>? = null

    companion object {
        const val TYPE_RADIO_BUTTON = 0
        const val TYPE_INPUT_TEXT = 1
        const val TYPE_DATE_PICKER = 2
        const val TYPE_SELECT = 3
        const val TYPE_FILE_PICKER = 4
    }

    /**
     * Computed on every read, so changing customField changes the row type. A null customField or
     * any format not listed falls to TYPE_SELECT. For example, FLOAT gives TYPE_INPUT_TEXT (1),
     * and ATTACHMENT gives TYPE_FILE_PICKER (4).
     */
    override val itemType: Int get() {
        return when (customField?.fieldFormat) {
            FieldFormat.BOOLEAN -> TYPE_RADIO_BUTTON
            FieldFormat.DATE -> TYPE_DATE_PICKER
            FieldFormat.LINK,
            FieldFormat.TEXT,
            FieldFormat.INTEGER,
            FieldFormat.FLOAT,
            FieldFormat.STRING -> TYPE_INPUT_TEXT
            FieldFormat.ATTACHMENT -> TYPE_FILE_PICKER
            else -> TYPE_SELECT
        }
    }

}
