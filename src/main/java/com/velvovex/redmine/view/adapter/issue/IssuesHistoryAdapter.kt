// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter.issue

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.issues.journals.Journal

class IssuesHistoryAdapter(data: MutableList<Journal>) :
    BaseQuickAdapter<Journal, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    fun setStatusMap(map: HashMap<String, String>) {}

    fun setPriorityMap(map: HashMap<String, String>) {}

    fun setTrackerMap(map: HashMap<String, String>) {}

    override fun convert(holder: BaseViewHolder, item: Journal) {}
}
