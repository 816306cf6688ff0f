/*
 * Loads issue trackers for a selection dialog and converts the selected positions into Tracker
 * objects. onCreate calls the fetch, which takes data from the SugarRecord table, or from the API
 * if the table is empty. clickButtonConfirm looks up the view's selected positions in that list.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class SelectTrackerDialogPresenter(private val view: ISelectDialog) : BasePresenter() {
    interface ISelectDialog : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showList(list: List<Tracker>)
        fun selectedItems(): List<Int>
        fun showSelectedResult(list: List<Tracker>)
    }

    private var data: List<Tracker> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchTracker()
    }

    fun clickButtonConfirm() {
        val items = ArrayList<Tracker>()
        for (item in view.selectedItems()) {
            // This relies on data being filled first. While it is still the initial empty list,
            // any selected position throws.
            items.add(data[item])
        }

        view.showSelectedResult(items)
    }

    private fun fetchTracker() {
        val list = SugarRecord.listAll(Tracker::class.java)
        if(!list.isNullOrEmpty()) {
            data = list
            view.showList(data)
        } else {
            val subscription = api.issueTrackers()
                    .subscribe(
                            {
                                data = it.trackers
                                // An empty or null response leaves the list unshown and nothing is
                                // stored, so the next fetch asks the API again.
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
