/*
 * Binds FAQ items to the platform two-line list row: the question on the first line, the answer on
 * the second.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.faq.FaqItem

/** FAQ rows: the question over its answer. */
class FaqAdapter(data: MutableList<FaqItem>) :
    BaseQuickAdapter<FaqItem, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {

    override fun convert(holder: BaseViewHolder, item: FaqItem) {
        holder.setText(android.R.id.text1, item.question).setText(android.R.id.text2, item.answer)
    }
}
