// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.projects.Project

class PushProjectAdapter(data: MutableList<Project>) :
    BaseQuickAdapter<Project, BaseViewHolder>(android.R.layout.simple_list_item_1, data), LoadMoreModule {

    val projectsMap: Map<Int, Boolean> = HashMap()

    fun selectProject(position: Int) {}

    override fun convert(holder: BaseViewHolder, item: Project) {}
}
