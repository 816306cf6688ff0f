/*
 * Binds issue categories to rows showing the name and the default assignee, and registers the edit
 * and delete icons as child clicks.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.IssueCategory

/** Issue categories with their default assignee, and edit and delete buttons. */
class CategoriesAdapter(data: MutableList<IssueCategory>) :
    BaseQuickAdapter<IssueCategory, BaseViewHolder>(R.layout.item_list_category, data) {

    init {
        // Taps on these icons go to the owner's child click listener, not to the row click.
        addChildClickViewIds(R.id.img_edit, R.id.img_delete)
    }

    override fun convert(holder: BaseViewHolder, item: IssueCategory) {
        holder.setText(R.id.category, item.name).setText(R.id.user, item.assignedTo?.name)
    }
}
