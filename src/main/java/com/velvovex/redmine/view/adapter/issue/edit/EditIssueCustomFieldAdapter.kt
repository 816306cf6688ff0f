/*
 * Binds editable custom-field items into a list, choosing one of five row layouts by item type and
 * filling each row with the field's name, its current value and its controls. convert sends each
 * bound row to a type-specific initializer. Radio and text rows write the user's choice back into
 * the matching entry of the adapter's data list, found with indexOf, so edits live in the
 * CustomFieldEdit objects and not in the views. Text rows check each change against the field's
 * regex and length bounds before saving it. Taps on the text field and on the file add and remove
 * buttons go to the adapter's child-click listener.
 */
package com.velvovex.redmine.view.adapter.issue.edit

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.Log
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.textfield.TextInputLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.dto.custom_fields.PossibleValue
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.extension
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.other.image.loader.ImageLoader

class EditIssueCustomFieldAdapter : BaseMultiItemQuickAdapter<CustomFieldEdit, BaseViewHolder>() {

    init {
        addItemType(CustomFieldEdit.TYPE_SELECT, R.layout.item_issue_edit_custom_field_select)
        addItemType(CustomFieldEdit.TYPE_DATE_PICKER, R.layout.item_issue_edit_custom_field_date_picker)
        addItemType(CustomFieldEdit.TYPE_FILE_PICKER, R.layout.item_issue_edit_custom_field_select_file)
        addItemType(CustomFieldEdit.TYPE_INPUT_TEXT, R.layout.item_issue_edit_custom_field_text_input)
        addItemType(CustomFieldEdit.TYPE_RADIO_BUTTON, R.layout.item_issue_edit_custom_field_radio_button)
        // Taps on these views are reported through the adapter's child-click listener and are not
        // handled in this class.
        addChildClickViewIds(R.id.edit_text, R.id.file_add, R.id.file_remove)
    }

    override fun convert(holder: BaseViewHolder, item: CustomFieldEdit) {
        when (item.itemType) {
            CustomFieldEdit.TYPE_SELECT -> initSelect(holder, item)
            CustomFieldEdit.TYPE_DATE_PICKER -> initDate(holder, item)
            CustomFieldEdit.TYPE_INPUT_TEXT -> initTextInput(holder, item)
            CustomFieldEdit.TYPE_FILE_PICKER -> initFile(holder, item)
            CustomFieldEdit.TYPE_RADIO_BUTTON -> initRadioButton(holder, item)
        }
    }

    private fun initFile(helper: BaseViewHolder, item: CustomFieldEdit) {
        val attachmentList: MutableList<Attachment> = mutableListOf()
        val viewData = item.viewData

        // Only a list value yields attachments. The list is filtered to Attachment instances, so
        // other elements are dropped.
        if (viewData is ArrayList<*>) {
            attachmentList += viewData.filterIsInstance<Attachment>()
        } else if (viewData is String) {
            attachmentList += viewData.split(", ").filterIsInstance<Attachment>()
        }

        // With an attachment, the file layout and remove button show and the add button is hidden.
        // With none, this flips. Only the first attachment is ever displayed.
        val hasAttachment = attachmentList.firstOrNull() != null
        if (hasAttachment) {
            initAttachment(helper, attachmentList.first())
        }

        helper.setGone(R.id.file_layout, hasAttachment.not())
        helper.setGone(R.id.file_add, hasAttachment)
        helper.setGone(R.id.file_remove, hasAttachment.not())

        helper.setText(R.id.title, item.customField?.name)
    }

    /**
     * When a thumbnail URL is present, the preview image is shown in place of the name and size.
     * The file type text is set in both cases.
     */
    private fun initAttachment(helper: BaseViewHolder, item: Attachment?) {
        if (item != null) {
            val hasPreview = item.thumbnailUrl.isNullOrBlank().not()
            helper.setText(R.id.file_name, item.filename)
            helper.setText(R.id.file_type, item.extension())

            helper.setVisible(R.id.file_name, hasPreview.not())
            helper.setVisible(R.id.file_size, hasPreview.not())
            helper.setVisible(R.id.file_preview, hasPreview)
            helper.setText(R.id.file_size, item.fileSizeFormatted)

            val preview = helper.getView<ImageView>(R.id.file_preview)
            if (hasPreview) {
                ImageLoader.load(preview, item.thumbnailUrl?.toAuthKey())
            }
        }
    }

    private fun initRadioButton(helper: BaseViewHolder, item: CustomFieldEdit?) {
        val customField = item?.customField
        // A "no selection" entry with an empty value is put first, so button index 0 is that entry
        // and the field's possible values sit at indexes 1 to n.
        val list: MutableList<PossibleValue> = arrayListOf(
            PossibleValue("", string(R.string.issue_create_no_select))
        ).apply {
            addAll(customField?.possibleValues ?: arrayListOf())
        }

        helper.getView<RadioGroup>(R.id.radio_group).apply {
            // The listener is cleared before the buttons are rebuilt. Adding a button that is
            // already checked makes RadioGroup report a check, and that report would otherwise
            // reach the listener from the row's previous bind.
            setOnCheckedChangeListener(null)
            removeAllViews()
            list.forEachIndexed { index, it ->
                addView(createRadioButton(index, it.label, it.value == customField?.value))
            }
            // Button ids are their positions in the list
            setOnCheckedChangeListener { _, index ->
                val value = list[index]
                // The item is looked up by equality in the current data. If it is no longer there
                // (index -1), the tap is not saved.
                val position = data.indexOf(item)
                if (position != -1) {
                    // The label is stored for display and the raw value for saving. For example,
                    // with possible values A and B, button 2 stores B's label and value, while
                    // button 0 stores the "no selection" label and an empty string.
                    data[position].viewData = value.label
                    data[position].selectedValue = arrayListOf(value.value ?: "")
                }

            }
        }
        helper.setText(R.id.title, customField?.name)
    }

    private fun createRadioButton(id: Int, title: String?, isActive: Boolean): RadioButton {
        return RadioButton(context).apply {
            // The id is the list index, which is what lets the checked-change listener use it
            // directly as a position in list.
            this.id = id
            text = title
            isChecked = isActive
        }
    }

    private fun initSelect(helper: BaseViewHolder, item: CustomFieldEdit) {
        val inputLayout = helper.getView<TextInputLayout>(R.id.input_layout_text)
        val customField = item.customField

        inputLayout.hint = customField?.name
        // The field text is only set when viewData exists.
        item.viewData?.let { inputLayout.editText?.setText(it.toString()) }
    }

    private fun initDate(helper: BaseViewHolder, item: CustomFieldEdit?) {
        val customField = item?.customField
        val inputLayout = helper.getView<TextInputLayout>(R.id.input_layout_text)
        inputLayout.hint = customField?.name
        // Precedence is: text the user already chose (viewData), then the stored value converted
        // from yyyy-MM-dd to dd.MM.yyyy, then the default value unchanged, then the "no selection"
        // string.
        when {
            item?.viewData != null -> {
                inputLayout.editText?.setText(item.viewData?.toString())
            }
            customField?.value != null -> {
                val value = customField.value.toString().dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")
                inputLayout.editText?.setText(value)
            }
            customField?.defaultValue.isNullOrEmpty().not() -> {
                inputLayout.editText?.setText(customField?.defaultValue)
            }
            else -> {
                inputLayout.editText?.setText(R.string.issue_create_no_select)
            }
        }
    }

    private fun initTextInput(helper: BaseViewHolder, item: CustomFieldEdit?) {
        val customField = item?.customField
        val inputLayout = helper.getView<TextInputLayout>(R.id.input_layout_text)
        // The tag records which item this EditText currently serves. A change callback holding a
        // different item returns early, so it cannot write into the wrong entry after the view is
        // recycled.
        inputLayout.editText?.tag = item
        inputLayout.editText?.onChange {
            if (inputLayout.editText?.tag !== item) return@onChange
            val validRegex = isRegexValid(it, customField?.regexp)
            val validMin = isMinLengthValid(it, customField?.minLength)
            val validMax = isMaxLengthValid(it, customField?.maxLength)

            // Only text that passes all three checks is saved. Invalid text shows the error and
            // leaves selectedValue at its last valid value. For example, with maxLength 5,
            // "abcdef" fails and is not stored.
            val validValue = validRegex && validMin && validMax

            inputLayout.isErrorEnabled = validValue.not()
            val errorText = if (!validValue) {
                inputLayout.context.getString(R.string.error_invalid_value)
            } else {
                null
            }

            inputLayout.error = errorText
            if (validValue) {
                val position = data.indexOf(item)
                if (position != -1) data[position].selectedValue = arrayListOf(it)
            }

            Log.i(
                "TextInputProvider",
                "Input validation: regex=$validRegex, min=$validMin, max=$validMax, valid text: $validValue"
            )
        }

        when (customField?.fieldFormat) {
            // DigitsKeyListener with sign=true accepts digits and a minus sign. FLOAT also sets
            // decimal=true, which allows a decimal point.
            FieldFormat.INTEGER -> inputLayout.editText?.keyListener = DigitsKeyListener.getInstance(true, false)
            FieldFormat.FLOAT -> inputLayout.editText?.keyListener = DigitsKeyListener.getInstance(true, true)
            else -> inputLayout.editText?.inputType = InputType.TYPE_CLASS_TEXT
        }


        // The counter is enabled only when a max length exists. The 0 fallback is never shown.
        inputLayout.counterMaxLength = customField?.maxLength ?: 0
        inputLayout.isCounterEnabled = customField?.maxLength != null


        inputLayout.hint = customField?.name
        inputLayout.editText?.setText(customField?.value?.toString() ?: "")
    }

    /**
     * containsMatchIn accepts a match anywhere in the text unless the pattern is anchored, so the
     * pattern \d accepts "a1". Empty text, or a missing or empty pattern, always passes.
     */
    private fun isRegexValid(text: String, pattern: String?): Boolean {
        return if (text.isNotEmpty() && pattern.isNullOrEmpty().not()) {
            Regex(pattern!!).containsMatchIn(text)
        } else {
            true
        }
    }

    private fun isMinLengthValid(text: String, min: Int?): Boolean {
        // A null minimum counts as 0, so any text passes. A positive minimum rejects empty text.
        return text.length >= (min ?: 0)
    }

    private fun isMaxLengthValid(text: String, max: Int?): Boolean {
        // A null maximum counts as Int.MAX_VALUE, so there is effectively no limit.
        return text.length <= (max ?: Int.MAX_VALUE)
    }
}
