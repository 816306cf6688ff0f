/*
 * Success callback that takes the user out of a received UserDto and passes it to the action,
 * paired with the stored id.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.user.UserDto

internal class CustomFieldRepositoryFetchUserSubscriptionClosure(private val action: (String, User?) -> Unit, private val id: String) : (UserDto) -> Unit {
    override fun invoke(dto: UserDto) {
        action.invoke(id, dto.user)
    }

}
