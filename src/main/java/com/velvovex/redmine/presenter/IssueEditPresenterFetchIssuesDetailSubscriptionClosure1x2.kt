/*
 * Handles a loaded custom-field list for the edit presenter by mapping it, storing the result on
 * the presenter and showing it on the view.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.mapper.CustomFieldMapper
import com.velvovex.redmine.other.extensions.logI

internal class IssueEditPresenterFetchIssuesDetailSubscriptionClosure1x2(val presenter: IssueEditPresenter) : (List<CustomField>) -> Unit {

    override fun invoke(customFields: List<CustomField>) {
        presenter.customFields = CustomFieldMapper().map(customFields)

        // Shows the stored mapped list rather than the raw input, so the view gets exactly what
        // the presenter now holds.
        presenter.view.showCustomFields(presenter.customFields)

        logI(presenter, "Result custom fields: ${customFields.size}")
    }

}
