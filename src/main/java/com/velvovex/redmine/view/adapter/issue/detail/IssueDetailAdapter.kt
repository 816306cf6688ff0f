/*
 * Shows the issue detail rows of different kinds in one list. The init block registers row
 * providers. getItemType reads each entity's viewType, and the base adapter hands the row to the
 * provider registered for that type. For example, an entity of TYPE_CUSTOM_FIELD_DATE is drawn by
 * the CustomFieldProvider built with that type.
 */
package com.velvovex.redmine.view.adapter.issue.detail

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.view.adapter.issue.detail.provider.CommentProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.CustomFieldProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.CustomFieldUserProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.CustomFieldVersionProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.FilesProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.InfoProvider
import com.velvovex.redmine.view.adapter.issue.detail.provider.SectionProvider

/**
 * The rows of the issue detail: one provider for each IssueDetailEntity.TYPE_*
 */
class IssueDetailAdapter : BaseProviderMultiAdapter<IssueDetailEntity>() {

    init {
        // These six providers declare their own item types.
        listOf(SectionProvider(), InfoProvider(), FilesProvider(), CommentProvider(),
            CustomFieldUserProvider(), CustomFieldVersionProvider()).forEach { addItemProvider(it) }
        // One CustomFieldProvider is made for each of these nine types. Each shows the field's
        // values joined with commas, so nine view types share one layout and one way of
        // formatting.
        listOf(IssueDetailEntity.TYPE_CUSTOM_FIELD_BOOLEAN, IssueDetailEntity.TYPE_CUSTOM_FIELD_TEXT,
            IssueDetailEntity.TYPE_CUSTOM_FIELD_LIST, IssueDetailEntity.TYPE_CUSTOM_FIELD_NUMBER,
            IssueDetailEntity.TYPE_CUSTOM_FIELD_DATE, IssueDetailEntity.TYPE_CUSTOM_FIELD_LINK,
            IssueDetailEntity.TYPE_CUSTOM_FIELD_ATTACHMENT, IssueDetailEntity.TYPE_CUSTOM_FIELD_DEAL,
            IssueDetailEntity.TYPE_CUSTOM_FIELD_CONTACT).forEach { addItemProvider(CustomFieldProvider(it)) }
    }

    /**
     * The view type is taken from the entity itself, so whoever builds the list decides which
     * provider draws each row.
     */
    override fun getItemType(data: List<IssueDetailEntity>, position: Int) = data[position].viewType
}
