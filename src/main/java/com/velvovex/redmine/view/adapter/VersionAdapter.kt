/*
 * Shows each version's name in a row of the layout the caller passes, which must contain a view
 * with the id name.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.versions.Version

class VersionAdapter(layoutResId: Int, data: MutableList<Version>) :
    BaseQuickAdapter<Version, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: Version) {
        holder.setText(R.id.name, item.name)
    }
}
