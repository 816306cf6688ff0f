/*
 * Binds each attachment to a row of item_list_attach_file. The name, formatted size and extension
 * go into text views. The preview loads from the thumbnail URL when the attachment has one. The
 * adapter keeps its own mutable copy of the list it is given.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.other.extensions.extension
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.other.image.loader.ImageLoader

/**
 * An issue's attached files: name, size, type, and a preview for images
 */
class AttachFileAdapter(files: List<Attachment>) :
    BaseQuickAdapter<Attachment, BaseViewHolder>(R.layout.item_list_attach_file, files.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Attachment) {
        holder.setText(R.id.file_name, item.filename)
            .setText(R.id.file_size, item.fileSizeFormatted)
            .setText(R.id.file_type, item.extension())
        // Copying the property into a local lets the null check smart-cast it for the load call.
        val thumbnailUrl = item.thumbnailUrl
        // Rows are recycled, so a row that earlier showed an image must have its preview cleared
        // when this attachment has no thumbnail; otherwise the old picture would stay.
        if (thumbnailUrl != null) ImageLoader.load(holder.getView(R.id.file_preview), thumbnailUrl.toAuthKey())
        else holder.setImageDrawable(R.id.file_preview, null)
    }
}
