// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment

class AttachFileAdapter(files: List<Attachment>) :
    BaseQuickAdapter<Attachment, BaseViewHolder>(R.layout.item_list_attach_file, files.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Attachment) {}
}
