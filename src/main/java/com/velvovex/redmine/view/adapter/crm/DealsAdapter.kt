package com.velvovex.redmine.view.adapter.crm

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.deals.Deal

/**
 * Open, so other deal lists can reuse this binding. Rows show the name and a status/price line,
 * and the list pages through load-more.
 */
open class DealsAdapter(layoutResId: Int, data: MutableList<Deal>) :
    BaseQuickAdapter<Deal, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Deal) {
        // Empty parts are dropped before joining. For example, status Won with price "" gives
        // "Won", and a price with no status gives only the price.
        holder.setText(R.id.name, item.name)
            .setText(R.id.description, listOfNotNull(item.dealStatus?.name, item.priceFormatted.ifEmpty { null }).joinToString("  "))
    }
}
