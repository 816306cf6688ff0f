// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.issue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.dto.issues.Issue

class IssuesAdapter(data: MutableList<Issue>) :
    BaseQuickAdapter<Issue, BaseViewHolder>(android.R.layout.simple_list_item_1, data), LoadMoreModule {

    var colorsPriority: Map<Int, Int> = emptyMap()
    var favoritesIssues: Map<Int, FavoriteIssuesDB> = emptyMap()

    override fun convert(holder: BaseViewHolder, item: Issue) {}
}
