package com.velvovex.redmine.view.adapter.issue.detail.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.vo.IssueDetailEntity

/**
 * Provider for a custom field shown as text (boolean, text, list, number, date, link, and the names of the
 * attachments, deals and contacts that a field refers to)
 */
class CustomFieldProvider(override val itemViewType: Int) : BaseItemProvider<IssueDetailEntity>() {

    override val layoutId = R.layout.item_issue_detail_type_section

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        val values = (item.data as? List<*>) ?: listOf(item.data)
        helper.setText(R.id.title, values.filterNotNull().joinToString(", ") {
            when (it) {
                is Attachment -> it.filename.orEmpty()
                is Deal -> it.name.orEmpty()
                is Contact -> it.name.orEmpty()
                else -> it.toString()
            }
        })
    }
}
