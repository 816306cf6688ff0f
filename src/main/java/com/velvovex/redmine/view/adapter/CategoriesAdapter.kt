// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.IssueCategory

class CategoriesAdapter(data: MutableList<IssueCategory>) :
    BaseQuickAdapter<IssueCategory, BaseViewHolder>(R.layout.item_list_category, data) {

    override fun convert(holder: BaseViewHolder, item: IssueCategory) {}
}
