// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.TimeReportSection

class TimeReportActionsAdapter(data: MutableList<TimeReportSection>) :
    BaseSectionQuickAdapter<TimeReportSection, BaseViewHolder>(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_1, data), LoadMoreModule {

    fun setSectionTime(sectionTime: Map<String, Double>) {}

    fun setEditable(isEditable: Boolean) {}

    override fun convertHeader(helper: BaseViewHolder, item: TimeReportSection) {}

    override fun convert(holder: BaseViewHolder, item: TimeReportSection) {}
}
