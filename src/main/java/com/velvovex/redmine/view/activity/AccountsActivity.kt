/*
 * Lists the stored accounts and lets the user switch to, remove or add one. The presenter decides
 * what happens on select and remove, then calls back through IAccounts to show the list, open the
 * home page, close the screen or stop a running timer. The timer service is bound in onStart and
 * unbound in onStop, so stopActiveTimer reaches it only while the screen is started and the
 * binding has connected. The swipe layout serves only as a loading spinner.
 */
package com.velvovex.redmine.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.databinding.ElAccountAddFooterBinding
import com.velvovex.redmine.databinding.ItemListAccountBinding
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.toDrawable
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.AccountPresenter

/** The stored accounts: select one to log into it, remove one, or add another through the login screen. */
class AccountsActivity : BaseActivity<ActivityProjectSelectedBinding>(), AccountPresenter.IAccounts {

    private val presenter = AccountPresenter(this)
    private val adapter = AccountAdapter()
    /**
     * Null until the service connects, and null again after it disconnects.
     */
    private var timerService: TimerService? = null

    private val timerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder?) {
            // A binder of any other type leaves this null.
            timerService = (service as? TimerService.ServiceBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName) {
            timerService = null
        }
    }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityProjectSelectedBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.account_title)
        // Pull-to-refresh is turned off; showLoading and hideLoading still drive its spinner.
        binding.swipeLayout.isEnabled = false
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setFooterView(ElAccountAddFooterBinding.inflate(layoutInflater).root.apply {
            setOnClickListener { startActivity(Intent(this@AccountsActivity, LoginActivity::class.java)) }
        })
        adapter.setOnItemClickListener { _, _, position -> presenter.select(adapter.getItem(position)) }
        // Child clicks fire only for registered ids, so the delete button must be listed here for
        // the listener below to receive its clicks.
        adapter.addChildClickViewIds(R.id.delete)
        adapter.setOnItemChildClickListener { _, _, position -> presenter.remove(adapter.getItem(position)) }
        // Runs last, once the list and its listeners are ready to receive what the presenter
        // reports.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE starts the service if it is not running; this binding is paired with
        // unbindService in onStop.
        bindService(Intent(this, TimerService::class.java), timerConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onStop() {
        // The presenter stops before the service is unbound, and both happen before super.onStop.
        presenter.onStop()
        unbindService(timerConnection)
        super.onStop()
    }

    override fun openHomePage() {
        MainActivity.start(this, true)
        // Closing this screen keeps back navigation from returning to the account list.
        finish()
    }

    override fun finishPage() = finish()

    override fun stopActiveTimer() {
        // Does nothing when the service is not bound or the stopwatch is not running.
        timerService?.takeIf { it.isStopwatchIsRunning }?.stop()
    }

    override fun showAccounts(items: List<Account>) {
        adapter.setNewInstance(items.toMutableList())
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    private class AccountAdapter : BaseQuickAdapter<Account, BaseViewHolder>(R.layout.item_list_account) {

        override fun convert(holder: BaseViewHolder, item: Account) {
            ItemListAccountBinding.bind(holder.itemView).apply {
                name.text = item.name
                url.text = item.url
                // The avatar text is the name when it is not blank, else the URL, else "?".
                image.setImageDrawable((item.name?.takeIf { it.isNotBlank() } ?: item.url ?: "?").toDrawable())
                // Marks the current account by comparing ids, and reads the current account on
                // every bind.
                icAccountCurrent.visible(item.accountId == Account.getCurrent().accountId)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountsActivity::class.java))
        }
    }
}
