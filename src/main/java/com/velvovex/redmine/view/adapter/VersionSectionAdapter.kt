/*
 * Lists versions grouped under header rows. Headers use the platform one-line layout and versions
 * the platform two-line layout.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.VersionSection

/** Versions under the headers open, locked and closed: each with its name and due date. */
class VersionSectionAdapter(data: MutableList<VersionSection>) :
    BaseSectionQuickAdapter<VersionSection, BaseViewHolder>(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2, data) {

    /**
     * Header rows show only the header text, never a version.
     */
    override fun convertHeader(helper: BaseViewHolder, item: VersionSection) {
        helper.setText(android.R.id.text1, item.header)
    }

    override fun convert(holder: BaseViewHolder, item: VersionSection) {
        // A section item whose version is null sets both lines to null text instead of failing.
        holder.setText(android.R.id.text1, item.version?.name).setText(android.R.id.text2, item.version?.dueDate)
    }
}
