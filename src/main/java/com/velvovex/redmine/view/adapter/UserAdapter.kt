/*
 * Shows each user's name in a row of the layout the caller passes, which must contain a view with
 * the id name.
 */
package com.velvovex.redmine.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.user.User

class UserAdapter(layoutResId: Int, data: MutableList<User>) :
    BaseQuickAdapter<User, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: User) {
        holder.setText(R.id.name, item.name)
    }
}
