/*
 * Maps any failure of a version load to a null version for its id, discarding the throwable, so
 * the callback gets one outcome per id.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.versions.Version

internal class IssueDetailPresenterFetchVersionSubscriptionClosure2(val action: (String, Version?) -> Unit,
                                     private val id: String) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        action.invoke(id, null)
    }

}
