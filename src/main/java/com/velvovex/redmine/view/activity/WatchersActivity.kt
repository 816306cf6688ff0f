/*
 * Lets the user choose the watchers of an issue from the members of its project. WatcherPresenter
 * loads the memberships through projectId, and the adapter checks those whose ids are in ids. For
 * an existing issue, a tap asks the presenter to add or remove that watcher. For a new issue
 * (issueId is null), the tap toggles the member locally. showWatchers rewrites ids, redraws the
 * checks and sets the activity result.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.dto.issues.Watcher
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.printList
import com.velvovex.redmine.presenter.WatcherPresenter
import com.velvovex.redmine.view.adapter.MembershipsAdapter

/**
 * The project's members, the watchers checked. A tap adds or removes a watcher: on the server for an existing
 * issue, in the list answered as `bundle_issue_wathers_ids` and `bundle_issue_wathers_names` for a new one.
 */
class WatchersActivity : BaseActivity<ActivityProjectSelectedBinding>(), WatcherPresenter.IWatcher,
    SwipeRefreshLayout.OnRefreshListener {

    private val presenter = WatcherPresenter(this)
    /**
     * ids is filled lazily from the intent, or is empty if the extra is missing. The adapter holds
     * this same list object, so it must be changed in place.
     */
    private val ids by lazy { intent.getStringArrayListExtra("bundle_issue_wathers_ids") ?: ArrayList() }
    /**
     * adapter is lazy because it needs ids, which needs the intent.
     */
    private val adapter by lazy { MembershipsAdapter(ids) }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.issue_watchers)
        binding.swipeLayout.setOnRefreshListener(this)
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val id = adapter.getItem(position).principalId.toString()
            when {
                // For a new issue, a member is kept when "tapped" differs from "already a
                // watcher", so only the tapped member flips. With ids ["3","5"], tapping 5 leaves
                // [3], and tapping 7 gives [3,5,7]. Only members in the adapter's data can stay.
                issueId() == null -> showWatchers(adapter.data.filter { (it.principalId.toString() == id) != (it.principalId.toString() in ids) }
                    .map { Watcher(it.principalId, it.name) }.toMutableList())
                // For an existing issue, the change goes to the server through the presenter.
                id in ids -> presenter.removeWatcher(id)
                else -> presenter.addWatcher(id)
            }
        }
        // The presenter starts only after the list and its listeners are set up.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onRefresh() = presenter.onRefresh()

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun watcherIds(): ArrayList<String> = ids

    override fun projectId(): String? = intent.getStringExtra("bundle_project_id")

    override fun issueId(): String? = intent.getStringExtra("bundle_issue_id")

    override fun showMemberships(membership: MutableList<Membership>) = adapter.setNewInstance(membership)

    /**
     * Passing null clears the adapter's data.
     */
    override fun showEmptyList() = adapter.setNewInstance(null)

    /** The watchers now: checked in the list and answered to the issue form. */
    override fun showWatchers(listWatchers: MutableList<Watcher>) {
        // ids is emptied and refilled instead of replaced, because the adapter reads this very
        // list to draw its checks.
        ids.clear()
        ids.addAll(listWatchers.map { it.id.toString() })
        adapter.notifyDataSetChanged()
        // Every call sets the result again, and the last one wins. printList joins the names, and
        // an empty join sends null names. The id list is sent even when it is empty.
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("bundle_issue_wathers_names", listWatchers.map { it.name.orEmpty() }.printList().ifEmpty { null })
            .putStringArrayListExtra("bundle_issue_wathers_ids", ids))
    }

    /**
     * These add/remove callbacks show nothing on this screen.
     */
    override fun showSuccessAddedWatcher(userId: String?) {}

    override fun showErrorAddedWatcher(userId: String?) {}

    override fun showSuccessRemoveWatcher(userId: String?) {}

    override fun showErrorRemoveWatcher(userId: String?) {}

    companion object {
        @JvmStatic
        fun createIntent(context: Context, issueId: String?, projectId: String?, ids: ArrayList<String>): Intent =
            Intent(context, WatchersActivity::class.java)
                .putExtra("bundle_issue_id", issueId)
                .putExtra("bundle_project_id", projectId)
                .putStringArrayListExtra("bundle_issue_wathers_ids", ids)
    }
}
