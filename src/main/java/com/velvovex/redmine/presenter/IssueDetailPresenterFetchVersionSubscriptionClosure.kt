/*
 * Forwards the version unwrapped from a successful version-detail response to the shared callback,
 * paired with the id captured when the closure was built.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.dto.versions.VersionDetail

internal class IssueDetailPresenterFetchVersionSubscriptionClosure(val action: (String, Version?) -> Unit,
                                       val id: String) : (VersionDetail) -> Unit {

    override fun invoke(dto: VersionDetail) {
        action.invoke(id, dto.version)
    }

}
