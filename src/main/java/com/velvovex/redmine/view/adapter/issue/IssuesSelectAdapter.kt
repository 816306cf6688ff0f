// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.issue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.issues.Issue

class IssuesSelectAdapter(data: MutableList<Issue>) :
    BaseQuickAdapter<Issue, BaseViewHolder>(android.R.layout.simple_list_item_1, data), LoadMoreModule {

    fun setColorsPriority(colors: Map<Int, Int>) {}

    override fun convert(holder: BaseViewHolder, item: Issue) {}
}
