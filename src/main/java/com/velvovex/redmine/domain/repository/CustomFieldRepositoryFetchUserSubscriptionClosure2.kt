/*
 * Handles an error by ignoring the throwable and calling the action with the stored id and a null
 * user.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.domain.dto.user.User

internal class CustomFieldRepositoryFetchUserSubscriptionClosure2(private val action: (String, User?) -> Unit, private val id: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        action.invoke(id, null)
    }

}
