/*
 * Renders each journal entry as two lines: the author and date, then one line per changed
 * attribute followed by the comment. Id attributes are shown as names using maps the screen
 * supplies after loading. Each setter replaces the map for its attribute and rebinds every row.
 */
package com.velvovex.redmine.view.adapter.issue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.issues.journals.Journal
import com.velvovex.redmine.domain.dto.issues.journals.JournalDetail
import com.velvovex.redmine.other.extensions.dateRelative

/**
 * An issue's history: who changed it and when, each changed value (statuses, priorities and trackers by name)
 * and the comment
 */
class IssuesHistoryAdapter(data: MutableList<Journal>) :
    BaseQuickAdapter<Journal, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {

    /**
     * Keyed by the attribute name exactly as it appears in JournalDetail.name, such as status_id.
     */
    private val names = hashMapOf<String, Map<String, String>>()

    fun setStatusMap(map: HashMap<String, String>) = setMap("status_id", map)

    fun setPriorityMap(map: HashMap<String, String>) = setMap("priority_id", map)

    fun setTrackerMap(map: HashMap<String, String>) = setMap("tracker_id", map)

    private fun setMap(attribute: String, map: Map<String, String>) {
        names[attribute] = map
        // Rows already bound showed raw ids, so all rows are rebound.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Journal) {
        // Null or blank notes add no line. An entry with no details and no notes leaves the second
        // line empty.
        val changes = item.details.orEmpty().map { change(it) } + listOfNotNull(item.notes?.takeIf { it.isNotBlank() })
        holder.setText(android.R.id.text1, "${item.user?.name} · ${item.createdOn.dateRelative("yyyy-MM-dd'T'HH:mm:ss'Z'")}")
            .setText(android.R.id.text2, changes.joinToString("\n"))
    }

    private fun change(detail: JournalDetail): String {
        val map = names[detail.name].orEmpty()
        // status_id becomes "Status" and done_ratio becomes "Done ratio".
        val label = detail.name.orEmpty().removeSuffix("_id").replace('_', ' ').replaceFirstChar { it.uppercase() }
        // A value missing from the map, or any attribute without a map, shows as stored, and a
        // null value shows as a dash. For example, a status going from 1 to 2 with map {1=New,
        // 2=Closed} reads "Status: New → Closed".
        return "$label: ${map[detail.oldValue] ?: detail.oldValue ?: "-"} → ${map[detail.newValue] ?: detail.newValue ?: "-"}"
    }
}
