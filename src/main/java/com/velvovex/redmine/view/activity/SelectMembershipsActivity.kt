/*
 * Lists a project's members for picking. The presenter reads the project id and the only-member
 * flag and answers with showMemberships or showEmptyList. A tap returns the member and finishes
 * only when this screen was started for a result; when opened with start, taps do nothing. Pull to
 * refresh reloads through the presenter.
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
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.MembershipsSelectPresenter
import com.velvovex.redmine.view.adapter.MembershipsAdapter

/** The members of a project; started for a result it answers the tapped one as `bundle_member_id` (Int) and `bundle_member_name`. */
class SelectMembershipsActivity : BaseActivity<ActivityProjectSelectedBinding>(), MembershipsSelectPresenter.IMemberships,
    SwipeRefreshLayout.OnRefreshListener {

    private val presenter = MembershipsSelectPresenter(this)
    private val adapter = MembershipsAdapter()

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.project_stats_hint_team)
        binding.swipeLayout.setOnRefreshListener(this)
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (callingActivity != null) {
                val member = adapter.getItem(position)
                setResult(Activity.RESULT_OK, Intent()
                    .putExtra("bundle_member_id", member.principalId ?: 0)
                    .putExtra("bundle_member_name", member.name))
                finish()
            }
        }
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

    /**
     * Passing null clears the list.
     */
    override fun showEmptyList() = adapter.setNewInstance(null)

    override fun projectId(): String? = intent.getStringExtra("bundle_project_id")

    /**
     * A missing extra reads as false.
     */
    override fun isOnlyMember(): Boolean = intent.getBooleanExtra("bundle_is_only_member", false)

    override fun showMemberships(items: MutableList<Membership>) = adapter.setNewInstance(items)

    companion object {
        @JvmStatic
        fun createIntent(context: Context, projectId: String?, isOnlyMember: Boolean = false): Intent =
            Intent(context, SelectMembershipsActivity::class.java)
                .putExtra("bundle_project_id", projectId)
                .putExtra("bundle_is_only_member", isOnlyMember)

        @JvmStatic
        fun start(context: Context, projectId: String?, isOnlyMember: Boolean) =
            context.startActivity(createIntent(context, projectId, isOnlyMember))
    }
}
