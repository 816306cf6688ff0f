/*
 * Presents the stored task timers. Each action re-reads the list from TaskTimerDB, asks the view
 * to start or stop the timer, and then refreshes the list, with positions indexing the list as
 * TaskTimerDB returns it at that moment.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.db.TaskTimerDB
import com.velvovex.redmine.view.BaseView

class TimersPresenter(
    private val view: ITimers
) : BasePresenter() {

    fun onRefresh() = fetchTimers()

    fun switchTimer(position: Int) {
        // A position outside the current list is ignored.
        val task = TaskTimerDB.getTasks().getOrNull(position) ?: return
        if (task.isRunning) {
            view.stopTimer(task.idTask)
        } else {
            view.startTimer(task.idTask)
        }
        fetchTimers()
    }

    fun removeItem(position: Int) {
        val task = TaskTimerDB.getTasks().getOrNull(position) ?: return
        if (task.isRunning) {
            // A running timer is stopped before its record is deleted.
            view.stopTimer(task.idTask)
        }
        TaskTimerDB.deleteTask(task.idTask)
        fetchTimers()
    }

    private fun fetchTimers() {
        val items = TaskTimerDB.getTasks()
        if (items.isNotEmpty()) {
            view.showTimers(items)
        } else {
            view.showEmptyList()
        }
    }

    interface ITimers : BaseView {
        fun showTimers(list: List<TaskTimerDB>)
        fun showEmptyList()
        fun stopTimer(id: String)
        fun startTimer(id: String)
    }
}
