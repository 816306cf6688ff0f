/*
 * Binds file custom-field rows in the issue edit list, choosing how to set up the row by the
 * runtime type of the field value: a server attachment, a local file, or anything else including
 * null. The add button is registered for child clicks, so taps on it reach the adapter's child
 * click listener instead of being handled in this provider.
 */
package com.velvovex.redmine.view.adapter.issue.edit.provider

import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.extension
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.other.image.loader.ImageLoader
import java.io.File

class FilePickerProvider : BaseItemProvider<CustomFieldEdit>() {

    init {
        addChildClickViewIds(R.id.file_add)
    }

    override val layoutId: Int get() = R.layout.item_issue_edit_custom_field_select_file
    override val itemViewType: Int get() = CustomFieldEdit.TYPE_FILE_PICKER

    override fun convert(helper: BaseViewHolder, item: CustomFieldEdit) {
        // A null customField, or a value of any other type, falls through to the empty state.
        when (val field = item.customField?.value) {
            is Attachment -> initAttachment(helper, field)
            is File -> initLocalFile(helper, field)
            else -> initEmpty(helper, item.customField)
        }
    }

    private fun initEmpty(helper: BaseViewHolder, field: CustomField?) {
        helper.setGone(R.id.file_layout, true)
        helper.setVisible(R.id.file_add, true)
    }

    private fun initLocalFile(helper: BaseViewHolder, field: File) {

    }

    private fun initAttachment(helper: BaseViewHolder, field: Attachment?) {
        // Whether the thumbnail is blank decides the mode. With a thumbnail, the preview image is
        // shown and the name and size are hidden; without one, it is the other way round.
        val isVisible = !(field?.thumbnailUrl.isNullOrBlank())
        helper.setGone(R.id.attachment_layout, field == null)

        field?.let {
            helper.setText(R.id.file_name, it.filename)
            helper.setText(R.id.file_type, it.extension())
            helper.setVisible(R.id.file_name, isVisible.not())
            helper.setVisible(R.id.file_size, isVisible.not())
            helper.setVisible(R.id.file_preview, isVisible)
            helper.setText(R.id.file_size, it.fileSizeFormatted)
            val previewImage = helper.getView<ImageView>(R.id.file_preview)
            if (isVisible) {
                // The thumbnail URL is converted with toAuthKey before it is handed to the image
                // loader.
                ImageLoader.load(previewImage, it.thumbnailUrl?.toAuthKey())
            }
        }
    }
}
