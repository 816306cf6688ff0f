/*
 * Shows an issue-detail value made of versions as a row-wise flex list inside a nested
 * RecyclerView. convert turns the item's data, either a list or a comma-space separated string,
 * into Version objects, and initVersions binds them and opens the version detail screen for the
 * tapped version.
 */
package com.velvovex.redmine.view.adapter.issue.detail.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.view.activity.VersionDetailActivity
import com.velvovex.redmine.view.adapter.VersionAdapter

class CustomFieldVersionProvider : BaseItemProvider<IssueDetailEntity>() {

    override val itemViewType = IssueDetailEntity.TYPE_CUSTOM_FIELD_VERSION

    override val layoutId = R.layout.item_list_inner_recycer_view

    override fun convert(helper: BaseViewHolder, item: IssueDetailEntity) {
        val list = mutableListOf<Version>()
        val data = item.data
        // List elements that are not Version are dropped, so a mixed list shows only its versions.
        if (data is ArrayList<*>) {
            data.forEach {
                if (it is Version) list.add(it)
            }
        } else if (data is String) {
            // Each piece is both name and, when numeric, id: "12, beta" gives id 12 named "12" and
            // a null id named "beta".
            data.split(", ").forEach {
                list.add(Version().apply { id = it.toIntOrNull(); name = it })
            }
        }
        initVersions(helper, list)
    }

    private fun initVersions(helper: BaseViewHolder, list: MutableList<Version>) {
        // A new adapter is built on each bind, so a recycled holder drops the previous row's
        // versions.
        val adapter = VersionAdapter(R.layout.item_issue_detail_type_custom_field_version, list)
        helper.getView<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            this.adapter = adapter
        }
        // The id goes to the activity as text, so a null id becomes "null".
        adapter.setOnItemClickListener { _, _, pos ->
            val version = adapter.getItem(pos)
            VersionDetailActivity.start(context, version.id.toString(), version.name)
        }
    }
}
