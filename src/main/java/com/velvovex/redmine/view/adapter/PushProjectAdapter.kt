package com.velvovex.redmine.view.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.projects.Project

/** Projects with a check mark for those whose push notifications the account receives. */
class PushProjectAdapter(data: MutableList<Project>) :
    BaseQuickAdapter<Project, BaseViewHolder>(android.R.layout.simple_list_item_multiple_choice, data), LoadMoreModule {

    /** Project id to "notify", as the account keeps it. */
    val projectsMap: MutableMap<Int, Boolean> = Account.getCurrent().pushMessageProjects

    fun selectProject(position: Int) {
        val id = getItem(position).id ?: return
        projectsMap[id] = projectsMap[id] != true
        notifyItemChanged(position + headerLayoutCount)
    }

    override fun convert(holder: BaseViewHolder, item: Project) {
        holder.getView<CheckedTextView>(android.R.id.text1).apply {
            text = item.name
            isChecked = projectsMap[item.id] == true
        }
    }
}
