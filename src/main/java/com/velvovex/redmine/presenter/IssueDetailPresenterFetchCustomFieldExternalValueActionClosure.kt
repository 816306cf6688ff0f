/*
 * Accumulates asynchronously loaded objects per id and, once every requested id has an entry,
 * hands the non-null ones to the issue item and the view.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.other.extensions.logI

internal class IssueDetailPresenterFetchCustomFieldExternalValueActionClosure(var dataMap: MutableMap<String, Any?>,
                                           val ids: ArrayList<String>,
                                           val item: IssueDetailEntity,
                                           val presenter: IssueDetailPresenter) : (String, Any?) -> Unit {
    // Collects each loaded object; the field is updated once every id has answered
    override fun invoke(id: String, objOrNull: Any?) {
        dataMap[id] = objOrNull

        // Compares map size, not call count: a repeated id overwrites its entry, so with three ids
        // the update fires on the third distinct id.
        if (dataMap.size == ids.size) {
            val data = dataMap.values.filterNotNull()
            // If every load gave null, the item and the view stay untouched.
            if (data.isNotEmpty()) {
                item.data = data
                presenter.view.updateCustomField(item)
                logI(presenter, "Loaded external dependency objects: ${data.size} items")
            }
        }
    }
}
