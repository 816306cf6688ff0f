/*
 * Binds radio-button custom-field rows. On every bind it rebuilds the group's buttons from the
 * field's possible values and checks the one whose value equals the field's current value.
 */
package com.velvovex.redmine.view.adapter.issue.edit.provider

import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.vo.CustomFieldEdit

class RadioButtonProvider : BaseItemProvider<CustomFieldEdit>() {

    override val layoutId: Int get() = R.layout.item_issue_edit_custom_field_radio_button
    override val itemViewType: Int get() = CustomFieldEdit.TYPE_RADIO_BUTTON

    override fun convert(helper: BaseViewHolder, item: CustomFieldEdit) {
        initRadioButton(helper, item.customField)
    }

    private fun initRadioButton(helper: BaseViewHolder, field: CustomField?) {
        val radioGroup: RadioGroup = helper.getView(R.id.radio_group)
        // Recycled views still hold the previous item's buttons, so they are cleared before the
        // new ones are added.
        radioGroup.removeAllViews()
        field?.possibleValues?.forEachIndexed { index, value ->
            val title = value.label
            // An option with a null value never counts as selected, even when the field value is
            // also null.
            val isActive = value.value != null && value.value == field?.value
            radioGroup.addView(createRadioButton(index, title, isActive))
        }
    }

    private fun createRadioButton(id: Int, title: String?, isActive: Boolean): RadioButton {
        return RadioButton(context).apply {
            // Each id comes from the option's index plus a fixed offset, so every button in one
            // group gets a distinct id.
            this.id = id + 123
            this.text = title
            this.isChecked = isActive
        }
    }
}
