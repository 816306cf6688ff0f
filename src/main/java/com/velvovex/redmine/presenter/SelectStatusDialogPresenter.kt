/*
 * Loads issue statuses for a selection dialog and maps the positions the user picked back to
 * Status objects. onCreate runs the fetch, which sets the shared data list from the SugarRecord
 * table or, when no rows exist, from the API. Confirming reads positions against that list.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class SelectStatusDialogPresenter(private val view: ISelectDialog) : BasePresenter() {
    interface ISelectDialog : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showList(list: List<Status>)
        fun selectedItems(): List<Int>
        fun showSelectedResult(list: List<Status>)
    }

    private var data: List<Status> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchStatus()
    }

    fun clickButtonConfirm() {
        val items = ArrayList<Status>()
        for (item in view.selectedItems()) {
            // Each selected position must lie within data. If the view returns [1, 1], the same
            // status is added twice, because nothing removes duplicates.
            items.add(data[item])
        }

        view.showSelectedResult(items)
    }

    private fun fetchStatus() {
        val list = SugarRecord.listAll(Status::class.java)
        if(!list.isNullOrEmpty()) {
            data = list
            view.showList(data)
        } else {
            val subscription = api.issueStatus()
                    .subscribe(
                            {
                                data = it.issueStatuses
                                if (!data.isNullOrEmpty()) {
                                    // Saving the fetched statuses means the next fetch finds rows
                                    // locally and skips the network call.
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
