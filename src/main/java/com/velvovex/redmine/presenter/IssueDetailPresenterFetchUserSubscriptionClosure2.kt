/*
 * Reports a failed user load to the shared callback as a null user for its id, discarding the
 * error itself.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.user.User

internal class IssueDetailPresenterFetchUserSubscriptionClosure2(val action: (String, User?) -> Unit, private val id: String) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        action.invoke(id, null)
    }

}
