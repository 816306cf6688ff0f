/*
 * Binds task timers to draggable list rows showing project, issue, elapsed time and a start/stop
 * button. Taps on that button go to the adapter's child-click listener, not the row click.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.TaskTimerDB

class TimerAdapter(data: MutableList<TaskTimerDB>) :
    BaseQuickAdapter<TaskTimerDB, BaseViewHolder>(R.layout.item_list_timer, data), DraggableModule {

    init {
        addChildClickViewIds(R.id.btn_timer)
    }

    override fun convert(holder: BaseViewHolder, item: TaskTimerDB) {
        // A timer with no project shows the no-selection text. The button label follows isRunning,
        // so the row must be rebound after the timer starts or stops.
        holder.setText(R.id.tv_project, item.project ?: context.getString(R.string.issue_create_no_select))
            .setText(R.id.tv_issue, item.issues)
            .setText(R.id.tv_time, item.getTimeFormattedRTL(context))
            .setText(R.id.btn_timer, if (item.isRunning) R.string.timer_stop else R.string.timer_start)
    }
}
