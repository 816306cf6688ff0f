/*
 * Lists issues to pick from in a paged two-line list, colouring the second line by priority.
 */
package com.velvovex.redmine.view.adapter.issue

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.issues.Issue

/** Issues to pick from: subject, then number and status in the colour of the issue's priority. */
class IssuesSelectAdapter(data: MutableList<Issue>) :
    BaseQuickAdapter<Issue, BaseViewHolder>(android.R.layout.simple_list_item_2, data), LoadMoreModule {

    /**
     * Priority id to colour. It is empty until setColorsPriority is called, so every number is
     * gray until then.
     */
    private var colors: Map<Int, Int> = emptyMap()

    /**
     * Does not notify the adapter, so rows already bound keep their colour until they are rebound.
     */
    fun setColorsPriority(colors: Map<Int, Int>) {
        this.colors = colors
    }

    override fun convert(holder: BaseViewHolder, item: Issue) {
        // An issue with no id gets null second-line text.
        holder.setText(android.R.id.text1, item.subject)
            .setText(android.R.id.text2, item.id?.let { "#$it ${item.status?.name.orEmpty()}" })
            .setTextColor(android.R.id.text2, colors[item.priority?.idPriority] ?: Color.GRAY)
    }
}
