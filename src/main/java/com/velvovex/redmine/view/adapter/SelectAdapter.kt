// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SelectAdapter(isMultiChoice: Boolean) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    fun getSelectedStateMap(): MutableMap<Int, Boolean> = HashMap()

    fun selectedItems(): List<Int> = emptyList()

    override fun convert(holder: BaseViewHolder, item: String) {}
}
