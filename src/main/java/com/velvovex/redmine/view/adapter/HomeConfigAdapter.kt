package com.velvovex.redmine.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.HomeMenuItem

/** The tabs of the home screen in their order, with their icons; rows are dragged to reorder them. */
class HomeConfigAdapter(data: MutableList<HomeMenuItem>) :
    BaseQuickAdapter<HomeMenuItem, BaseViewHolder>(android.R.layout.simple_list_item_1, data), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: HomeMenuItem) {
        holder.getView<TextView>(android.R.id.text1).apply {
            setText(item.title)
            setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        }
    }
}
