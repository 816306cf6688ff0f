// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.crm.deals.Deal

class ContactDealsAdapter(data: MutableList<Deal>) :
    BaseQuickAdapter<Deal, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(holder: BaseViewHolder, item: Deal) {}
}
