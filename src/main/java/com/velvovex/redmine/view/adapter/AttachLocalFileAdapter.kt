/*
 * Lists local files by path. Each row shows the file name, a formatted size taken from an
 * Attachment built on the file, and the extension of the path.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.other.extensions.extension
import java.io.File

/**
 * Files picked on the device to be attached: name, size and type
 */
class AttachLocalFileAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_attach_local_file, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // Only the path string is stored, so the file is opened through File each time a row
        // binds.
        holder.setText(R.id.file_name, File(item).name)
            .setText(R.id.file_size, Attachment(File(item)).fileSizeFormatted)
            .setText(R.id.file_type, item.extension())
    }
}
