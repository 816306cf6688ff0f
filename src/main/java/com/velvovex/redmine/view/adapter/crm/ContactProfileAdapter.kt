// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.ProfileInfo

class ContactProfileAdapter(data: MutableList<ProfileInfo>) :
    BaseQuickAdapter<ProfileInfo, BaseViewHolder>(R.layout.item_list_contact_attr, data) {

    override fun convert(holder: BaseViewHolder, item: ProfileInfo) {}
}
