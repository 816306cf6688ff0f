/*
 * Unwraps the user from a successful user response and passes it, with the id it was requested
 * for, to the shared callback.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.user.UserDto

internal class IssueDetailPresenterFetchUserSubscriptionClosure(val action: (String, User?) -> Unit, private val id: String) : (UserDto) -> Unit {

    override fun invoke(dto: UserDto) {
        action.invoke(id, dto.user)
    }

}
