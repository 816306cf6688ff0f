/*
 * Shows issue priorities and lets the user recolor them. Priorities come from the local Sugar
 * table when any rows exist, and otherwise from the API. Both paths go through showPriorityList,
 * which assigns and saves default colors when hasOnlyDefaultColor holds. onChangeColor writes one
 * priority's new color and refreshes only that row.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.hasOnlyDefaultColor
import com.velvovex.redmine.other.mapDefaultColor
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class ChangePriorityPresenter(view: IPriority) : BasePresenter() {

    companion object {
        private const val TAG = "ChangePriorityPresenter"
    }

    interface IPriority : BaseView {
        fun showPriorities(list: List<Priority>)
        fun changedItem(position: Int, priority: Priority)
        fun showLoading()
        fun hideLoading()
    }

    private val mView: IPriority = view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() {
        fetchIssuePriorities()
    }

    private fun fetchIssuePriorities() {
        val savedData = SugarRecord.listAll(Priority::class.java)
        when (!savedData.isNullOrEmpty()) {
            // Stored rows need no request, so the loading state is hidden at once.
            true -> {
                mView.hideLoading()
                showPriorityList(savedData)
            }
            else -> {
                mView.showLoading()
                addSubscription(
                    api.issuePriorities().subscribe({
                        mView.hideLoading()
                        showPriorityList(it.priorities)
                    }, {
                        mView.hideLoading()
                        ErrorRouteHelper.route(mView, it)
                    })
                )
            }
        }
    }

    private fun showPriorityList(data: List<Priority>) {
        // Colors are mapped and saved in one transaction only for lists that pass
        // hasOnlyDefaultColor. Any other list is shown as it is, so colors already chosen are
        // kept.
        val items = if (data.hasOnlyDefaultColor()) {
            data.mapDefaultColor().apply { SugarRecord.saveInTx(this) }
        } else data
        mView.showPriorities(items)
    }

    fun onChangeColor(position: Int, priority: Priority, color: Int) {
        priority.run {
            this.color = color
            // The color is stored before the view redraws the row at position, so a later refresh
            // reads the new value from the table.
            SugarRecord.update(this)
            mView.changedItem(position, this)
        }
    }

}
