/*
 * Binds statistic items to tiles made of an icon, a value and a hint describing what is counted.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.stats.StatGridItem

/** The project statistics tiles: icon, value and what it counts. */
class ProjectDetailStatsAdapter(data: MutableList<StatGridItem>) :
    BaseQuickAdapter<StatGridItem, BaseViewHolder>(R.layout.item_project_stats, data) {

    override fun convert(holder: BaseViewHolder, item: StatGridItem) {
        // icon is a drawable resource id, set on the image view.
        holder.setImageResource(R.id.icon, item.icon)
            .setText(R.id.value, item.value)
            .setText(R.id.hint, item.hint)
    }
}
