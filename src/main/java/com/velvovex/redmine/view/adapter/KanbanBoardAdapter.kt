/*
 * Flattens status columns into one sectioned list: a header card for each column, followed by one
 * card for each of its issues. Setting columns rebuilds the whole list. The move method edits the
 * columns' issue lists in place, then reassigns columns to rebuild. Priority colours come from a
 * map the owner sets.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.issues.Issue

/** The board: each status column is a header row followed by its issue cards. */
class KanbanBoardAdapter : BaseSectionQuickAdapter<KanbanBoardAdapter.Card, BaseViewHolder>(
    R.layout.item_kanban_header, R.layout.item_kanban_item, null) {

    /**
     * issues is mutable so that move can shift issues between columns.
     */
    class KanbanColumn(val id: String, val name: String?, val issues: ArrayList<Issue>)

    class Card(val column: KanbanColumn, val issue: Issue? = null) : SectionEntity {
        /**
         * A card without an issue is its column's header, so convert only receives cards that
         * carry an issue.
         */
        override val isHeader get() = issue == null
    }

    var colorsPriority: Map<Int, Int> = emptyMap()

    var columns: List<KanbanColumn> = emptyList()
        set(value) {
            field = value
            // For example, column A with issues 1 and 2 and an empty column B give the cards [A
            // header, A/1, A/2, B header].
            setList(value.flatMap { column -> listOf(Card(column)) + column.issues.map { Card(column, it) } })
        }

    /** Moves [card]'s issue into [to] and redraws the board. */
    fun move(card: Card, to: KanbanColumn) {
        // The issue goes to the top of the target column. card must not be a header, because its
        // issue is forced non-null.
        card.column.issues.remove(card.issue)
        to.issues.add(0, card.issue!!)
        // Reassigning runs the setter, which rebuilds every card and every header count from the
        // edited lists.
        columns = columns
    }

    override fun convertHeader(helper: BaseViewHolder, item: Card) {
        // Shows the name with the column's issue count, for example "New (3)".
        helper.setText(R.id.header_title, "${item.column.name} (${item.column.issues.size})")
    }

    override fun convert(holder: BaseViewHolder, item: Card) {
        val issue = item.issue!!
        holder.setText(R.id.task, "#${issue.id} ${issue.subject}")
            .setText(R.id.detail, listOfNotNull(issue.tracker?.name, issue.priority?.name).joinToString(" · "))
            .setText(R.id.author, issue.assignedTo?.name ?: issue.author?.name)
            .setBackgroundColor(R.id.view_priority, colorsPriority[issue.priority?.idPriority] ?: 0)
    }
}
