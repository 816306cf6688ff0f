package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.Filter

/** Saved filters by name; the picked one is marked, and [deletable] rows show a delete button. */
class FilterAdapter(data: MutableList<Filter>, private val deletable: Boolean = true) :
    BaseQuickAdapter<Filter, BaseViewHolder>(R.layout.item_list_filter, data) {

    init {
        addChildClickViewIds(R.id.img_delete)
    }

    override fun convert(holder: BaseViewHolder, item: Filter) {
        holder.setText(R.id.name, item.filterName)
            .setVisible(R.id.active, item.isActive)
            .setGone(R.id.img_delete, !deletable)
    }
}
