/*
 * Binds free-text custom-field rows. Each bind attaches a change callback that checks the text
 * against the field's regexp and its minimum and maximum length. It then sets keyboard filtering
 * by field format, along with the counter, the hint and the initial text.
 */
package com.velvovex.redmine.view.adapter.issue.edit.provider

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.Log
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.onChange

class TextInputProvider : BaseItemProvider<CustomFieldEdit>() {

    override val layoutId: Int get() = R.layout.item_issue_edit_custom_field_text_input
    override val itemViewType: Int get() = CustomFieldEdit.TYPE_INPUT_TEXT

    override fun convert(helper: BaseViewHolder, item: CustomFieldEdit) {
        initTextInput(helper, item.customField)
    }

    private fun initTextInput(helper: BaseViewHolder, field: CustomField?) {
        val inputLayoutText: TextInputLayout = helper.getView(R.id.input_layout_text)

        // The callback uses the field captured at bind time and updates the layout's error state
        // on every change.
        inputLayoutText.editText?.onChange { text ->
            val isRegexValid = isRegexValid(text, field?.regexp)
            val isMetLengthValid = isMinLengthValid(text, field?.minLength)
            val isMaxLengthValid = isMaxLengthValid(text, field?.maxLength)

            val isValid = isRegexValid && isMetLengthValid && isMaxLengthValid
            // All three checks drive the error flag, but only a regex failure puts a message on
            // it. A length failure on its own turns the error on with no text.
            inputLayoutText.isErrorEnabled = !isValid
            inputLayoutText.error = if (!isRegexValid) inputLayoutText.context.getString(R.string.error_invalid_value) else null

            Log.i("TextInputProvider", "Input validation: regex=$isRegexValid, min=$isMetLengthValid, max=$isMaxLengthValid")
        }

        when (field?.fieldFormat) {
            // Float fields accept digits, a sign and a decimal point, while integer fields accept
            // digits and a sign only.
            FieldFormat.FLOAT -> inputLayoutText.editText?.keyListener = DigitsKeyListener.getInstance(true, true)
            FieldFormat.INTEGER -> inputLayoutText.editText?.keyListener = DigitsKeyListener.getInstance(true, false)
            else -> inputLayoutText.editText?.inputType = InputType.TYPE_CLASS_TEXT
        }

        // Without a maxLength, the counter is turned off and its limit is set to 0.
        inputLayoutText.counterMaxLength = field?.maxLength ?: 0
        inputLayoutText.isCounterEnabled = field?.maxLength != null
        inputLayoutText.hint = field?.name
        inputLayoutText.editText?.setText(field?.value?.toString().orEmpty())
    }

    private fun isRegexValid(text: String, pattern: String?): Boolean {
        // Empty text or a missing pattern passes. containsMatchIn accepts a match anywhere in the
        // text, so the pattern [0-9] passes for a1 unless the pattern is anchored.
        return if (text.isNotEmpty() && !pattern.isNullOrEmpty())
            Regex(pattern).containsMatchIn(text)
        else true
    }

    private fun isMinLengthValid(text: String, min: Int?): Boolean {
        return text.length >= (min ?: 0)
    }

    // No maximum length configured means any length is accepted
    private fun isMaxLengthValid(text: String, max: Int?): Boolean {
        return max == null || text.length <= max
    }

}
