/*
 * Loads issue priorities for a selection dialog and turns the user's chosen positions back into
 * Priority objects. onCreate starts the fetch, which fills data from the local SugarRecord table
 * or, if that table is empty, from the API. clickButtonConfirm then indexes that same list.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class SelectPriorityDialogPresenter(private val view: ISelectDialog) : BasePresenter() {
    interface ISelectDialog : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showList(list: List<Priority>)
        fun selectedItems(): List<Int>
        fun showSelectedResult(list: List<Priority>)
    }

    private var data: List<Priority> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchPriority()
    }

    fun clickButtonConfirm() {
        val items = ArrayList<Priority>()
        for (item in view.selectedItems()) {
            // Positions index into data in the order the view returns them. For example, [2, 0]
            // yields data[2] then data[0], and a position outside data throws.
            items.add(data[item])
        }

        view.showSelectedResult(items)
    }

    private fun fetchPriority() {
        val list = SugarRecord.listAll(Priority::class.java)
        // Once any rows are stored locally, the API is not queried, so the cached list is what the
        // dialog shows.
        if(!list.isNullOrEmpty()) {
            data = list
            view.showList(data)
        } else {
            val subscription = api.issuePriorities()
                    .subscribe(
                            {
                                data = it.priorities
                                if (!data.isNullOrEmpty()) {
                                    SugarRecord.updateInTx(data)
                                    view.showList(data)
                                }
                            },
                            {
                                ErrorRouteHelper.route(view, it)
                            }
                    )
            addSubscription(subscription)
        }
    }

    companion object {
        private const val TAG = "WikiPresenter"
    }
}
