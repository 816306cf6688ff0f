/*
 * Binds date custom-field rows in the issue edit list. The adapter routes items whose view type is
 * the date picker type here, and convert writes a single title text taken from the field's value
 * or its default.
 */
package com.velvovex.redmine.view.adapter.issue.edit.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.dateFormatted

class DatePickerProvider : BaseItemProvider<CustomFieldEdit>() {

    override val layoutId: Int get() = R.layout.item_issue_edit_custom_field_date_picker
    override val itemViewType: Int get() = CustomFieldEdit.TYPE_DATE_PICKER

    override fun convert(helper: BaseViewHolder, item: CustomFieldEdit) {
        initDate(helper, item.customField)
    }

    private fun initDate(helper: BaseViewHolder, item: CustomField?) {
        when {
            // A set value takes priority over the default. It is converted to a string and
            // reformatted from year-month-day with dashes into day.month.year with dots.
            item?.value != null -> {
                val source = "yyyy-MM-dd"
                val target = "dd.MM.yyyy"
                helper.setText(R.id.title, dateFormatted(item.value.toString(), source, target))
            }
            item?.defaultValue.isNullOrEmpty() ->
                helper.setText(R.id.title, R.string.issue_create_no_select)
            else ->
                helper.setText(R.id.title, item?.defaultValue)
        }
    }
}
