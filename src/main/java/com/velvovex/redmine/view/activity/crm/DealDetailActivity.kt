/*
 * Shows one CRM deal, named by the bundle_deal_id extra, with its notes. DealDetailPresenter
 * fetches the deal and answers with showDeal; the fetch runs on start, on pull-to-refresh, after a
 * successful edit and after a status change. To change the status, a tap asks the presenter for
 * the statuses. showDealStatuses lists them, keeps the chosen id, and calls editDealStatus. On
 * success, the result is set and the deal is fetched again.
 */
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityDealDetailBinding
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.crm.deals.DealStatus
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.presenter.crm.deals.DealDetailPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.adapter.crm.ContactNotesAdapter

class DealDetailActivity : BaseActivity<ActivityDealDetailBinding>(), DealDetailPresenter.IDealsDetail,
    SwipeRefreshLayout.OnRefreshListener {

    private val presenter = DealDetailPresenter(this)
    private val notesAdapter = ContactNotesAdapter(mutableListOf())
    /**
     * statusId is null until a status is picked in the dialog. The presenter gets it through
     * statusId().
     */
    private var statusId: String? = null

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityDealDetailBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        with(binding) {
            swipeLayout.setOnRefreshListener(this@DealDetailActivity)
            llChangeStatus.setOnClickListener { presenter.showDealStatusDialog() }
            recyclerView.layoutManager = LinearLayoutManager(this@DealDetailActivity)
            recyclerView.adapter = notesAdapter
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onRefresh() = presenter.fetchDealDetail()

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_deal_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_edit) return super.onOptionsItemSelected(item)
        // The edit screen's answer comes back under RESULT_EDIT_DEAL.
        startActivityForResult(DealEditActivity.createIntent(this, dealId()), RESULT_EDIT_DEAL)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful edit fetches the deal again; a cancelled edit keeps what is shown.
        if (requestCode == RESULT_EDIT_DEAL && resultCode == RESULT_OK) presenter.fetchDealDetail()
    }

    override fun showDeal(deal: Deal) {
        // A null name gives an empty title.
        setPageTitle(deal.name ?: "")
        with(binding) {
            name.text = deal.name
            // Missing parts are skipped. Contact "North" with project "Support" gives "North ·
            // Support", a contact alone gives "North", and neither gives an empty text.
            description.text = listOfNotNull(deal.contact?.name, deal.project?.name).joinToString(" · ")
            price.text = deal.priceFormatted
            // A probability of 40 shows as "40%", and a null probability clears the text.
            probability.text = deal.probability?.let { "$it%" }
            status.text = deal.dealStatus?.name
            // The text color changes only when the status has a color; otherwise the current color
            // stays.
            deal.dealStatus?.color?.let { status.setTextColor(it) }
            dueDate.text = deal.dueDate
            background.text = deal.background
            // The background and notes headers are hidden when their sections are empty.
            tvBackgroundHint.gone(deal.background.isNullOrEmpty())
            tvNotesHint.gone(deal.notes.isNullOrEmpty())
        }
        // Null notes give the adapter an empty list.
        notesAdapter.setNewInstance(deal.notes?.toMutableList())
    }

    override fun dealId(): String = intent.getStringExtra("bundle_deal_id") ?: ""

    override fun statusId(): String? = statusId

    override fun showDealStatuses(list: MutableList<DealStatus>) {
        AlertDialog.Builder(this)
            .setTitle(R.string.deal_status)
            .setItems(list.map { it.name }.toTypedArray()) { dialog, position ->
                statusId = list[position].idStatus.toString()
                presenter.editDealStatus()
                dialog.dismiss()
            }
            .show()
    }

    override fun showSuccessChangeStatus() {
        // RESULT_OK tells the opening screen that the deal changed.
        setResult(RESULT_OK)
        presenter.fetchDealDetail()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    companion object {
        /**
         * The request code for the edit screen is checked in onActivityResult.
         */
        private const val RESULT_EDIT_DEAL = 9

        fun start(context: Context, dealId: String) = context.startActivity(
            Intent(context, DealDetailActivity::class.java).putExtra("bundle_deal_id", dealId).setAction(Intent.ACTION_VIEW))
    }
}
