/*
 * Success callback that takes the version out of a received VersionDetail and hands it to the
 * action, paired with the stored id.
 */
package com.velvovex.redmine.domain.repository

import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.dto.versions.VersionDetail

internal class CustomFieldRepositoryFetchVersionSubscriptionClosure(private val action: (String, Version?) -> Unit, private val id: String) : (VersionDetail) -> Unit {
    override fun invoke(dto: VersionDetail) {
        action.invoke(id, dto.version)
    }
}
