/*
 * Binds a section header row by writing the item's data, converted with toString, into the title
 * view.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.vo.IssueDetailEntity

/**
 * Provider for a block with Section
 */

class SectionProvider : BaseItemProvider<IssueDetailEntity>() {

    override val itemViewType = IssueDetailEntity.TYPE_SECTION

    override val layoutId = R.layout.item_issue_detail_type_section

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        // Whatever object the item carries is shown through toString, so a String title appears
        // unchanged.
        helper.setText(R.id.title, item.data.toString())
    }

}
