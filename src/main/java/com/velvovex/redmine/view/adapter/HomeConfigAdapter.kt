// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.HomeMenuItem

class HomeConfigAdapter(data: MutableList<HomeMenuItem>) :
    BaseQuickAdapter<HomeMenuItem, BaseViewHolder>(android.R.layout.simple_list_item_1, data), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: HomeMenuItem) {}
}
