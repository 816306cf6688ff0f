// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.db.Filter

class FilterAdapter(data: MutableList<Filter>) :
    BaseQuickAdapter<Filter, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(holder: BaseViewHolder, item: Filter) {}
}
