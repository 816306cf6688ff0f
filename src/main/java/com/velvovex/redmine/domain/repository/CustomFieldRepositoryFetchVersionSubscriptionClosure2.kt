/*
 * Handles an error by discarding the throwable and calling the action with the stored id and a
 * null version.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.domain.dto.versions.Version

internal class CustomFieldRepositoryFetchVersionSubscriptionClosure2(private val action: (String, Version?) -> Unit, private val id: String) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        action.invoke(id, null)
    }
}
