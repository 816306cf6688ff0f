/*
 * Binds search results to rows with a title and an optional description, and supports load-more
 * paging through LoadMoreModule.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.search.Result

class SearchAdapter(data: MutableList<Result>) :
    BaseQuickAdapter<Result, BaseViewHolder>(R.layout.item_list_search, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Result) {
        // A null or empty description hides its view, leaving the title alone in the row.
        holder.setText(R.id.title, item.title)
            .setText(R.id.description, item.description)
            .setGone(R.id.description, item.description.isNullOrEmpty())
    }
}
