/*
 * Turns a failed deal load into a null deal for its id, so the shared callback still hears from
 * that id.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.crm.deals.Deal

internal class IssueDetailPresenterFetchDealSubscriptionClosure2(val action: (String, Deal?) -> Unit, private val id: String) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        action.invoke(id, null)
    }

}
