// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.vo.VersionSection

class VersionSectionAdapter(data: MutableList<VersionSection>) :
    BaseSectionQuickAdapter<VersionSection, BaseViewHolder>(android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_1, data) {

    override fun convertHeader(helper: BaseViewHolder, item: VersionSection) {}

    override fun convert(holder: BaseViewHolder, item: VersionSection) {}
}
