/*
 * Renders time-report sections as day headers followed by entry rows. Header hours come from a map
 * of daily totals the owner sets, keyed by the header text. TimeReportActionsAdapter extends it.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.vo.TimeReportSection
import com.velvovex.redmine.other.extensions.spentHours

/** Time entries in sections per day, each header with the day's total hours. */
open class TimeReportAdapter(data: MutableList<TimeReportSection>) :
    BaseSectionQuickAdapter<TimeReportSection, BaseViewHolder>(R.layout.item_list_time_report_header, R.layout.item_list_time_report, data) {

    /**
     * Keyed by the same string shown as the header. A header missing from it passes null to
     * spentHours.
     */
    private var sectionTime: Map<String, Double> = emptyMap()

    /**
     * Only stores the map, so it takes effect when headers next bind.
     */
    fun setSectionTime(sectionTime: Map<String, Double>) {
        this.sectionTime = sectionTime
    }

    override fun convertHeader(helper: BaseViewHolder, item: TimeReportSection) {
        helper.setText(R.id.tv_date, item.header)
            .setText(R.id.tv_hours, sectionTime[item.header].spentHours())
    }

    override fun convert(holder: BaseViewHolder, item: TimeReportSection) {
        // Items without a time entry are not filled in.
        val entry = item.timeEntry ?: return
        holder.setText(R.id.tv_project, entry.project?.name)
            .setText(R.id.tv_issue, entry.issue?.let { "#${it.id}" })
            .setText(R.id.tv_comment, entry.comments)
            .setText(R.id.tv_hours, entry.hours.spentHours())
    }
}
