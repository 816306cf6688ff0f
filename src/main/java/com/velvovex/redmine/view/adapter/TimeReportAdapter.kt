// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.TimeReportSection

class TimeReportAdapter(data: MutableList<TimeReportSection>) :
    BaseSectionQuickAdapter<TimeReportSection, BaseViewHolder>(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_1, data) {

    fun setSectionTime(sectionTime: MutableMap<String, Double>) {}

    override fun convertHeader(helper: BaseViewHolder, item: TimeReportSection) {}

    override fun convert(holder: BaseViewHolder, item: TimeReportSection) {}
}
