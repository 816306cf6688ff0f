package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.vo.TimeReportSection

/** [TimeReportAdapter] with a delete button on each entry when the entries are editable, and load more. */
class TimeReportActionsAdapter(data: MutableList<TimeReportSection>) : TimeReportAdapter(data), LoadMoreModule {

    private var isEditable = false

    init {
        addChildClickViewIds(R.id.btn_action_delete)
    }

    fun setEditable(isEditable: Boolean) {
        this.isEditable = isEditable
    }

    override fun convert(holder: BaseViewHolder, item: TimeReportSection) {
        super.convert(holder, item)
        holder.setVisible(R.id.btn_action_delete, isEditable)
    }
}
