// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.checklists.CheckItem

class ChecklistAdapter(data: MutableList<CheckItem>) :
    BaseQuickAdapter<CheckItem, BaseViewHolder>(R.layout.item_list_checklist_plugin, data) {

    override fun convert(holder: BaseViewHolder, item: CheckItem) {}
}
