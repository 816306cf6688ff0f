/*
 * Adapts a successful deal-detail response to the shared callback by passing the unwrapped deal
 * with the id it was requested for.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealDetailDto

internal class IssueDetailPresenterFetchDealSubscriptionClosure(val action: (String, Deal?) -> Unit, val id: String) : (DealDetailDto) -> Unit {

    override fun invoke(dto: DealDetailDto) {
        action.invoke(id, dto.deal)
    }

}
