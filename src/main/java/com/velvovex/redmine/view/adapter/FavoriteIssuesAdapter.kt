/*
 * Binds locally stored favourite issues to the shared issue row through setIssueRow, with drag
 * support from DraggableModule. Priority colours are looked up by priority id in a map the owner
 * sets.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.view.adapter.issue.setIssueRow

/** Favourite issues as stored locally, in the rows of the issue list; swiped away by FavoriteIssuesActivity. */
class FavoriteIssuesAdapter(data: MutableList<FavoriteIssuesDB>) :
    BaseQuickAdapter<FavoriteIssuesDB, BaseViewHolder>(R.layout.item_list_issue, data), DraggableModule {

    /**
     * Empty until setColorsPriority is called. Any id missing from it passes a null colour to
     * setIssueRow.
     */
    private var colorsPriority: Map<Int, Int> = emptyMap()

    /**
     * Only stores the map, so rows already drawn keep their colours until they rebind.
     */
    fun setColorsPriority(colors: Map<Int, Int>) {
        colorsPriority = colors
    }

    override fun convert(holder: BaseViewHolder, item: FavoriteIssuesDB) {
        // The first line reads, for example, "#42 · New". A null status leaves "#42 · ".
        holder.setIssueRow("#${item.issueId} · ${item.status.orEmpty()}", item.subject, item.project,
            item.priority, colorsPriority[item.priorityId], item.done)
    }
}
