// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.search.Result

class SearchAdapter(data: MutableList<Result>) :
    BaseQuickAdapter<Result, BaseViewHolder>(android.R.layout.simple_list_item_1, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Result) {}
}
