package com.velvovex.redmine.view.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.domain.dto.memberships.Membership

/** Project members with their role, or, given [checkedIds], with a check mark on the members whose id it holds. */
class MembershipsAdapter(private val checkedIds: Collection<String>? = null) : BaseQuickAdapter<Membership, BaseViewHolder>(
    if (checkedIds == null) android.R.layout.simple_list_item_2 else android.R.layout.simple_list_item_multiple_choice) {

    override fun convert(holder: BaseViewHolder, item: Membership) {
        holder.setText(android.R.id.text1, item.name)
        if (checkedIds == null) holder.setText(android.R.id.text2, item.role)
        else holder.getView<CheckedTextView>(android.R.id.text1).isChecked = item.principalId.toString() in checkedIds
    }
}
