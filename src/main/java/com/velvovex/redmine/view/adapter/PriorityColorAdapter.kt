/*
 * Binds priorities to one-line platform rows, each name drawn in the priority's own colour.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.issues.priority.Priority

/** Issue priorities, each name shown in its colour. */
class PriorityColorAdapter(data: MutableList<Priority>) :
    BaseQuickAdapter<Priority, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(holder: BaseViewHolder, item: Priority) {
        // color is used as a colour int, not a resource id.
        holder.setText(android.R.id.text1, item.name)
            .setTextColor(android.R.id.text1, item.color)
    }
}
