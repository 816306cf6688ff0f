/*
 * Binds an issue-detail comment entry, whose data holds a Journal, into the comment layout with
 * author, date and text.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.journals.Journal
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.other.extensions.dateRelative

/**
 * Provider for a comment: its author, when it was written and its text
 */
class CommentProvider : BaseItemProvider<IssueDetailEntity>() {

    /**
     * The multi-type adapter sends entities of this type here, so no other provider in that
     * adapter may claim it.
     */
    override val itemViewType = IssueDetailEntity.TYPE_COMMENT

    override val layoutId = R.layout.item_issue_detail_type_comment

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        // A hard cast: an entity of TYPE_COMMENT whose data is not a Journal throws
        // ClassCastException.
        val journal = item.data as Journal
        helper.setText(R.id.tv_author, journal.user?.name)
            .setText(R.id.tv_date, journal.createdOn.dateRelative("yyyy-MM-dd'T'HH:mm:ss'Z'"))
            .setText(R.id.tv_comment, journal.notes)
    }
}
