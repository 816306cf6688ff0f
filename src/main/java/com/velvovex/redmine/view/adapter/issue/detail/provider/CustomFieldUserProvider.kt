/*
 * Shows an issue-detail value made of users as a row-wise flex list inside a nested RecyclerView.
 * convert turns the item's data, either a list or a comma-space separated string, into User
 * objects, and initUser binds them and opens the time-entries screen for the tapped user.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.view.activity.TimeEntriesActivity
import com.velvovex.redmine.view.adapter.UserAdapter

class CustomFieldUserProvider : BaseItemProvider<IssueDetailEntity>() {

    override val itemViewType = IssueDetailEntity.TYPE_CUSTOM_FIELD_USER

    override val layoutId = R.layout.item_list_inner_recycer_view

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        val list = mutableListOf<User>()
        val data = item.data
        // List elements that are not User are dropped, so a mixed list shows only its users.
        if (data is ArrayList<*>) {
            data.forEach {
                if (it is User) list.add(it)
            }
        } else if (data is String) {
            // The separator must be exactly ", ": "3, 7" gives ids 3 and 7, while "3,7" stays one
            // entry with a null id.
            data.split(", ").forEach {
                // Inside apply, it still names the split piece, so that text goes to the
                // constructor and becomes the id when numeric.
                list.add(User(it).apply { id = it.toIntOrNull() })
            }
        }
        initUser(helper, list)
    }

    private fun initUser(helper: BaseViewHolder, list: MutableList<User>) {
        // A new adapter is built on each bind, so a recycled holder drops the previous row's
        // users.
        val adapter = UserAdapter(R.layout.item_issue_detail_type_custom_field_user, list)
        helper.getView<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            this.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, pos ->
            val user = adapter.getItem(pos)
            TimeEntriesActivity.start(context, user.id.toString(), user.name)
        }
    }
}
