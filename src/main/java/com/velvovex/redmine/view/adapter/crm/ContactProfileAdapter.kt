package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.ProfileInfo

/** One line of a contact's profile; only the first line of a kind shows its icon. */
class ContactProfileAdapter(data: MutableList<ProfileInfo>) :
    BaseQuickAdapter<ProfileInfo, BaseViewHolder>(R.layout.item_list_contact_attr, data) {

    /**
     * Rows are reused, so every row sets its icon, from resId as given in the data.
     */
    override fun convert(holder: BaseViewHolder, item: ProfileInfo) {
        holder.setText(R.id.title, item.title)
            .setImageResource(R.id.icon, item.resId)
    }
}
