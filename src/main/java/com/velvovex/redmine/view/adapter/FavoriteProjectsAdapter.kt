/*
 * Binds stored favourite projects to the project list row without its arrow, and allows rows to be
 * dragged.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.FavoriteProjectDB

/** Favourite projects as the project list shows them: name, parent, the star. */
class FavoriteProjectsAdapter(data: MutableList<FavoriteProjectDB>) :
    BaseQuickAdapter<FavoriteProjectDB, BaseViewHolder>(R.layout.item_list_project, data), DraggableModule {

    override fun convert(holder: BaseViewHolder, item: FavoriteProjectDB) {
        holder.setText(R.id.title, item.name)
            .setGone(R.id.icon_arrow, true)
        // A null or empty parent shows the projects_no_parent text instead of a blank line.
        if (item.parent.isNullOrEmpty()) holder.setText(R.id.parent, R.string.projects_no_parent)
        else holder.setText(R.id.parent, item.parent)
    }
}
