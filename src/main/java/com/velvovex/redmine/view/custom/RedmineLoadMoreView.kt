/*
 * Supplies the footer for paged lists. The base class shows exactly one of four child views
 * depending on the load state, so each getter must return the matching view from the inflated
 * footer layout.
 */
package com.velvovex.redmine.view.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElLoadMoreViewBinding

/** The footer of a paged list: loading, loaded, end of the list, or failed (tap to retry). */
class RedmineLoadMoreView : BaseLoadMoreView() {

    /**
     * Inflated with attachToRoot false because the RecyclerView attaches the footer itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        ElLoadMoreViewBinding.inflate(LayoutInflater.from(parent.context), parent, false).root

    /**
     * The view shown while the next page is being fetched.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_end_list_view)

    /**
     * The view shown after a failed load. Tapping it retries through the base class.
     */
    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
