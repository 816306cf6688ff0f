// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.db.FavoriteIssuesDB

class FavoriteIssuesAdapter(data: MutableList<FavoriteIssuesDB>) :
    BaseQuickAdapter<FavoriteIssuesDB, BaseViewHolder>(android.R.layout.simple_list_item_1, data), DraggableModule {

    fun setColorsPriority(colors: Map<Int, Int>) {}

    override fun convert(holder: BaseViewHolder, item: FavoriteIssuesDB) {}
}
