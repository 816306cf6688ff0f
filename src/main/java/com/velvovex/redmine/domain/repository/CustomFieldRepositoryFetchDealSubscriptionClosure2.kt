/*
 * Handles an error by ignoring the throwable and calling the action with the stored id and a null
 * deal.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.domain.dto.crm.deals.Deal

internal class CustomFieldRepositoryFetchDealSubscriptionClosure2(private val action: (String, Deal?) -> Unit, private val id: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        action.invoke(id, null)
    }

}
