/*
 * Lists issues in a paged list where any item with a null id is a section header with its own
 * layout. Every other row is filled by setIssueRow, coloured from colorsPriority and marked when
 * favoritesIssues holds its id. Both maps are plain fields set from outside, so rows only reflect
 * new maps after the caller notifies the adapter.
 */
package com.velvovex.redmine.view.adapter.issue

import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.other.Utils

/** Issue rows with the priority colour and the favourite mark; an issue without id is a section header. */
class IssuesAdapter(data: MutableList<Issue>) :
    BaseQuickAdapter<Issue, BaseViewHolder>(R.layout.item_list_issue, data), LoadMoreModule {

    /**
     * Priority id to colour. A priority with no entry, or an issue with no priority, falls back to
     * gray in setIssueRow.
     */
    var colorsPriority: Map<Int, Int> = emptyMap()
    /**
     * Keyed by issue id. Only the presence of a key matters here.
     */
    var favoritesIssues: Map<Int, FavoriteIssuesDB> = emptyMap()

    /**
     * Uses the same null-id test as convert, so header items always get the header layout they are
     * bound for.
     */
    override fun getDefItemViewType(position: Int): Int =
        if (data[position].id == null) SECTION_HEADER else super.getDefItemViewType(position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == SECTION_HEADER) createBaseViewHolder(parent, R.layout.item_list_issue_header)
        else super.onCreateDefViewHolder(parent, viewType)

    override fun convert(holder: BaseViewHolder, item: Issue) {
        if (item.id == null) {
            // A header item carries its title in subject.
            holder.setText(R.id.header, item.subject)
            return
        }
        // For example, issue 42 with tracker Bug and status New gives "#42 Bug · New". A missing
        // tracker or status leaves empty text beside the dot.
        holder.setIssueRow(
            "#${item.id} ${item.tracker?.name.orEmpty()} · ${item.status?.name.orEmpty()}", item.subject,
            item.project?.name, item.priority?.name, item.priority?.idPriority?.let { colorsPriority[it] }, item.doneRatio
        ).setVisible(R.id.favorite, favoritesIssues.containsKey(item.id))
    }

    companion object {
        /**
         * Compared only with the viewType that getDefItemViewType passes back.
         */
        private const val SECTION_HEADER = 1
    }
}

/** Fills an item_list_issue row; the priority shows as a badge in its colour. */
fun BaseViewHolder.setIssueRow(info: String, subject: String?, project: String?, priority: String?, color: Int?, done: Int) =
    setText(R.id.info, info)
        .setText(R.id.subject, subject)
        .setText(R.id.project, project)
        .setText(R.id.done, "$done%")
        .setText(R.id.priority, priority)
        .setTextColor(R.id.priority, color ?: Color.GRAY)
        .setBackgroundColor(R.id.priority, Utils.getBadgeBackground(color ?: Color.GRAY))
