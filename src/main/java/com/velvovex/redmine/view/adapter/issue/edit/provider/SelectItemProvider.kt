/*
 * Binds select-type custom-field rows. The text input is registered for child clicks so the
 * adapter's listener handles taps on it, and binding only sets the layout hint to the field name.
 */
package com.velvovex.redmine.view.adapter.issue.edit.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.vo.CustomFieldEdit

class SelectItemProvider : BaseItemProvider<CustomFieldEdit>() {

    init {
        addChildClickViewIds(R.id.input_text)
    }

    override val layoutId: Int get() = R.layout.item_issue_edit_custom_field_select
    override val itemViewType: Int get() = CustomFieldEdit.TYPE_SELECT

    override fun convert(helper: BaseViewHolder, item: CustomFieldEdit) {
        initTextInput(helper, item.customField)
    }

    private fun initTextInput(helper: BaseViewHolder, field: CustomField?) {
        val inputLayoutText: TextInputLayout = helper.getView(R.id.input_layout_text)
        // A null field clears the hint, and the field's current value is not written into the
        // input here.
        inputLayoutText.hint = field?.name
    }
}
