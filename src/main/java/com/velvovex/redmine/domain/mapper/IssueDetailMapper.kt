/*
 * Flattens one IssueDetailDto into an ordered list of typed IssueDetailEntity rows for a detail
 * screen. The main info card comes first, then the attachments header and files. Next come a
 * header and a value row for each non-empty custom field, and last the comments section. The row
 * type of each custom field comes from the field's format, found in the constructor's field
 * definitions by id.
 */
package com.velvovex.redmine.domain.mapper

import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.dto.issues.IssueDetailDto
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.other.extensions.clean
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.string

/**
 * isReverseComments flips journal order. fields supplies the full definitions, including format
 * and possible values, that the issue's own custom fields lack.
 */
class IssueDetailMapper(
    private val isReverseComments: Boolean,
    private val fields: List<CustomField>
) : BaseMapper<IssueDetailDto, List<IssueDetailEntity>>() {

    override fun map(from: IssueDetailDto): List<IssueDetailEntity> {
        val outList = mutableListOf<IssueDetailEntity>()
        // A null issue produces an empty list.
        from.issue?.let { issue ->
            // Add main card
            outList.apply { add(IssueDetailEntity(IssueDetailEntity.TYPE_INFO, issue)) }
            // Add attachment card
            if (!issue.attachments.isNullOrEmpty()) {
                // The header row carries a localized title string, while the files row carries the
                // whole issue.
                outList.add(IssueDetailEntity(IssueDetailEntity.TYPE_SECTION, string(R.string.issue_detail_attach_file)))
                outList.add(IssueDetailEntity(IssueDetailEntity.TYPE_FILES, issue))
            }
            // Add custom fields
            if (!fields.isNullOrEmpty() && !issue.customFields.isNullOrEmpty()) {
                // Custom fields are processed only when both the definitions and the issue's
                // values are present. Each field that is kept yields two rows, a section header
                // named after the field and then a value row.
                issue.customFields?.forEach { field ->
                    if (!isEmptyField(field.value)) {
                        outList.add(IssueDetailEntity(IssueDetailEntity.TYPE_SECTION, field.name))
                        // When no definition shares the field's id, the format is null and the
                        // else branch renders the value as text.
                        val fullCustomField = fields.find { it.id == field.id }
                        when (fullCustomField?.fieldFormat) {
                            FieldFormat.USER -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_USER, field.value))
                            FieldFormat.LIST -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_LIST, field.value))
                            // customBoolField shows the label of the matching possible value
                            // instead of the raw value.
                            FieldFormat.BOOLEAN -> outList.add(customBoolField(field.value, fullCustomField))
                            // The value must be a String here, because customDateField casts it.
                            FieldFormat.DATE -> outList.add(customDateField(field.value, fullCustomField))
                            FieldFormat.VERSION -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_VERSION, field.value))
                            FieldFormat.ATTACHMENT -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_ATTACHMENT, field.value))
                            FieldFormat.INTEGER -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                            FieldFormat.FLOAT -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                            FieldFormat.DEAL -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_DEAL, field.value))
                            FieldFormat.CONTACT, FieldFormat.COMPANY -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_CONTACT, field.value))
                            FieldFormat.STRING -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                            FieldFormat.TEXT -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                            FieldFormat.LINK -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                            else -> outList.add(customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT, field.value))
                        }
                    }
                }
            }
            // Add comments
            if (!issue.journals.isNullOrEmpty() && issue.journals?.find { !it.notes.isNullOrEmpty() } != null) {
                // Reversal happens before filtering, so the comment rows follow the flipped order.
                // The section header is added only when at least one journal has notes, which the
                // guard above checks.
                val journals = if (isReverseComments) issue.journals?.reversed() else issue.journals
                outList.add(IssueDetailEntity(IssueDetailEntity.TYPE_SECTION, string(R.string.issue_detail_comments)))
                journals?.forEach {
                    // Journals without notes are skipped, so the comments header is never followed
                    // by zero rows.
                    if (!it.notes.isNullOrEmpty()) {
                        outList.add(IssueDetailEntity(IssueDetailEntity.TYPE_COMMENT, it))
                    }
                }
            }
        }

        return outList
    }

    // View helper
    private fun customBoolField(simpleFieldValue: Any?, fullCustomField: CustomField): IssueDetailEntity {
        // The value is compared with each possible value using equals. When nothing matches, the
        // label is null and the row carries null.
        val possibleValue = fullCustomField.possibleValues?.find { it.value == simpleFieldValue }
        return customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_BOOLEAN, possibleValue?.label)
    }

    // View helper
    private fun customDateField(simpleFieldValue: Any?, fullCustomField: CustomField): IssueDetailEntity {
        // The date is rewritten from yyyy-MM-dd into dd.MM.yyyy for display.
        val dateValue = (simpleFieldValue as String).dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")
        return customField(IssueDetailEntity.TYPE_CUSTOM_FIELD_DATE, dateValue)
    }

    // View helper
    private fun customField(viewType: Int, fieldValue: Any?): IssueDetailEntity {
        return IssueDetailEntity(viewType, fieldValue)
    }

    // True when the value is a blank string, a list without non-blank entries, or anything else
    private fun isEmptyField(value: Any?): Boolean {
        // Values are cleaned before the emptiness test, so text that clean reduces to nothing
        // counts as empty.
        val isEmptyStr: (String) -> Boolean = {str -> str.clean().isEmpty()}
        val isEmptyList: (ArrayList<Any>) -> Boolean = {list ->
            list.filter {s -> s.toString().clean().isNotEmpty()}.isEmpty()
        }
        // For example, a list whose every entry cleans to empty counts as empty, and so does a
        // number or null. Such fields get no header and no row.
        return when(value) {
            is String -> isEmptyStr(value)
            is ArrayList<*> -> isEmptyList(value as ArrayList<Any>)
            else -> true
        }
    }
}
