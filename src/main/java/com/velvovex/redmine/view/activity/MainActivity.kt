/*
 * Hosts the app's main screen. A bottom navigation bar, whose tabs come from MainPresenter, swaps
 * in fragments for timers, issues, projects, profile and the CRM plugins, and each page decides
 * which toolbar actions are visible. The presenter receives the lifecycle state and activity
 * results and calls back through the IMain methods. Between onResume and onPause the activity
 * binds to TimerService to show a live chronometer. Between onStart and onStop it takes TimerEvent
 * posts from the EventBus to start or stop that service's timer.
 */
package com.velvovex.redmine.view.activity

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.databinding.ActivityMainBinding
import com.velvovex.redmine.domain.vo.event.TimerEvent
import com.velvovex.redmine.other.ShortcutUtil
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.timer
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.MainPresenter
import com.velvovex.redmine.view.dialog.DonateDialog
import com.velvovex.redmine.view.fragment.IssuesFragment
import com.velvovex.redmine.view.fragment.ProfileFragment
import com.velvovex.redmine.view.fragment.ProjectsFragment
import com.velvovex.redmine.view.fragment.TimersFragment
import com.velvovex.redmine.view.fragment.crm.ContactsFragment
import com.velvovex.redmine.view.fragment.crm.DealsFragment

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>(), TimerService.StopwatchCallback,
    BottomNavigationBar.OnTabSelectedListener,
    MainPresenter.IMain {
    /**
     * Built during field initialisation with this activity as its IMain view, so presenter
     * callbacks land on the overrides below.
     */
    private val presenter = MainPresenter(this)
    private lateinit var donateDialog: DonateDialog
    /**
     * Set by the first back press and cleared after two seconds, so only a second press inside
     * that window exits.
     */
    private var doubleBackToExitPressedOnce: Boolean = false
    /**
     * These menu references stay null until onCreateOptionsMenu runs, and the safe calls in
     * visibleContextMenu do nothing before then.
     */
    private var mItemFavorite: MenuItem? = null
    private var mItemFilter: MenuItem? = null
    private var mItemSearch: MenuItem? = null
    private var mItemStats: MenuItem? = null
    private var mItemPlugin: MenuItem? = null
    private var timerService: TimerService? = null
    /**
     * A fresh connection is made in each onResume, and onPause unbinds whichever one is current.
     */
    private var timerServiceConnection: StopwatchServiceConnection? = null
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The result callback is empty, so a denial is not handled here.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun createViewBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override val isHomeAsUpEnabled: Boolean = true

    override fun setUI(savedInstanceState: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        donateDialog = DonateDialog(this)

        // The saved state goes to the presenter, which owns restoring the selected page.
        presenter.onCreate(savedInstanceState)
        checkAppUpdate()
        ShortcutUtil.removeAllShortcuts(this)
        openFromWidget()
        binding.chronometer.setOnClickListener {
            // Opens the detail screen for the timer id stored in preferences as running.
            TimerDetailActivity.start(this, App.preference.runningTimerId)
        }
        checkNotificationPermission()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
        toast(R.string.press_again_exit)
        // The no-argument Handler posts to this thread's looper, so the reset runs on the main
        // thread after 2000 ms.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.home_activity_menu, menu)

        mItemFilter = menu.findItem(R.id.action_filter)
        mItemFavorite = menu.findItem(R.id.action_favorite)
        mItemSearch = menu.findItem(R.id.action_search)
        mItemStats = menu.findItem(R.id.action_stats)
        mItemPlugin = menu.findItem(R.id.action_select_plugin)
        // This item uses a custom action view, so its clicks arrive on the view's listener and not
        // through onOptionsItemSelected.
        mItemPlugin?.actionView?.setOnClickListener { view -> showMenuChangePlugin(view) }

        // Called with all defaults, which hides all five captured items until a page-opening
        // method shows its own.
        visibleContextMenu()

        return super.onCreateOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_abouts -> AboutsActivity.start(this)
            R.id.action_donate -> donateDialog.show()
            // Request codes 19 and 20 are used only to start these screens, and their results
            // reach the presenter through onActivityResult.
            R.id.action_language -> startActivityForResult(
                ChangeLanguageActivity.createIntent(this),
                19
            )
            // Logout stops any running timer and unsubscribes from pushes before logging out, then
            // refreshes the widget so it shows the logged-out state. Returning true consumes the
            // event.
            R.id.action_logout -> {
                switchTimer(false)
                presenter.pushUnsubscribe()
                App.getLogout(this)
                Utils.updateWidget(this)
                return true
            }
            R.id.action_search -> SearchActivity.start(this)
            R.id.action_settings -> startActivityForResult(SettingsActivity.createIntent(this), 20)
            R.id.action_share -> Utils.shareApp(this)
            R.id.action_stats -> StatisticsActivity.start(this)
            R.id.action_switch_account -> AccountsActivity.start(this)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Delivered on the main thread because switchTimer talks to the bound service. An event counts
     * as a start only when isRunning is true and it carries a non-empty timer id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerEvent) {
        switchTimer(event.isRunning, event.timerId)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the activity is started, so events posted while it is
        // stopped are not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        timerServiceConnection = StopwatchServiceConnection()
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(Intent(this, TimerService::class.java), timerServiceConnection!!, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        // The callback is cleared before unbinding so the service stops writing elapsed time into
        // this activity's views.
        timerService?.setTimerCallback(null)
        unbindService(timerServiceConnection!!)
    }

    override fun onStopwatchValueChanged(millis: Long) {
        // The service calls this with elapsed milliseconds, and the timer() extension formats them
        // for display.
        binding.chronometer.text = millis.timer()
    }

    override fun onTabReselected(position: Int) {}

    override fun onTabSelected(position: Int) {
        presenter.onMenuSelected(position)
    }

    override fun onTabUnselected(position: Int) {}

    /**
     * Builds a popup of the CRM plugins, showing contacts and deals only when their preference
     * flags allow. Picking one relabels the plugin action view's title and replaces the page
     * fragment. MenuPopupHelper is used with a cast to MenuBuilder so the popup can force icons to
     * show.
     */
    private fun showMenuChangePlugin(view: View) {
        val menu = PopupMenu(this, view)
        menu.inflate(R.menu.home_plugin_menu)
        menu.menu.findItem(R.id.action_contacts).isVisible = App.preference.showPluginContact()
        menu.menu.findItem(R.id.action_deals).isVisible = App.preference.showPluginDeal()
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_contacts -> {
                    view.findViewById<TextView>(R.id.plugin_title).setText(R.string.contacts_title)
                    fragmentTransaction(ContactsFragment.newInstance(), "fragment_contacts")
                }
                R.id.action_deals -> {
                    view.findViewById<TextView>(R.id.plugin_title).setText(R.string.deals_title)
                    fragmentTransaction(DealsFragment.newInstance(), "fragment_deals")
                }
            }
            false
        }

        val menuHelper = MenuPopupHelper(this, menu.menu as MenuBuilder, view)
        menuHelper.setForceShowIcon(true)
        menuHelper.show()
    }

    /**
     * Stops any timer and applies the language, then relaunches the app's launch intent with
     * CLEAR_TOP and finishes this instance so the screens are rebuilt in the new locale.
     */
    override fun onChangeLanguage(lang: String) {
        timerService?.stop()
        setLanguage(lang)

        val mStartActivity =
            baseContext.packageManager.getLaunchIntentForPackage(baseContext.packageName)
        mStartActivity?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mStartActivity)
        finish()
    }

    /**
     * Always writes true to the push-message preference key.
     */
    override fun isEnabledPushMessages() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean(getString(R.string.key_plugin_push_message), true)
            .apply()
    }

    override fun isTimerServiceRunning(): Boolean {
        return Utils.isServiceRunning(this, TimerService::class.java)
    }

    override fun startTimerService() {
        startService(Intent(this, TimerService::class.java))
    }

    override fun showDonateDialog() {
        donateDialog.show()
    }

    /**
     * clearAll runs first so repeated calls replace the tabs instead of appending them. initialise
     * must come after the items and style are set.
     */
    override fun showBottomMenuItems(list: List<BottomNavigationItem>) {
        with(binding) {
            navigation.clearAll()
            for (item in list) {
                navigation.addItem(item)
            }
            navigation
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setTabSelectedListener(this@MainActivity)
                .initialise()
        }
    }

    override fun showSelectedMenuItem(position: Int) {
        binding.navigation.selectTab(position)
    }

    /**
     * Each page opener first sets which toolbar actions the page shows, then replaces the fragment
     * under a fixed tag.
     */
    override fun openTimerPage() {
        visibleContextMenu()
        fragmentTransaction(TimersFragment.newInstance(), "fragment_timer")
    }

    override fun openIssuesPage() {
        visibleContextMenu(filter = true)
        fragmentTransaction(IssuesFragment.newInstance(), "fragment_issues")
    }

    override fun openProjectPage() {
        visibleContextMenu(search = true)
        fragmentTransaction(ProjectsFragment.newInstance(), "fragment_projects")
    }

    override fun openPluginDealPage() {
        visibleContextMenu(plugin = true)
        fragmentTransaction(DealsFragment.newInstance(), "fragment_deals")
    }

    override fun openPluginContactsPage() {
        visibleContextMenu(plugin = true)
        fragmentTransaction(ContactsFragment.newInstance(), "fragment_contacts")
    }

    override fun openProfilePage() {
        visibleContextMenu(stats = true)
        fragmentTransaction(ProfileFragment.newInstance(), "fragment_profile")
    }

    private fun showDialogThank() {
        AnalitycsTracker.trackEvent("Show dialog thank")
        val alertDialog =
            AlertDialog.Builder(this).setView(R.layout.el_dialog_donate_thank).create()
        alertDialog.show()
    }

    private fun checkAppUpdate() {
    }

    /**
     * A widget launch carries bundle_open_app. If the user is not logged in, that sends them into
     * the logout flow. The widget is refreshed in both cases.
     */
    private fun openFromWidget() {
        val isOpenApp = intent.getBooleanExtra("bundle_open_app", false)
        if (isOpenApp && !App.preference.logined) {
            App.getLogout(this)
        }

        Utils.updateWidget(this)
    }

    /**
     * Every flag defaults to false, so a call hides each action it does not name. For example,
     * visibleContextMenu(filter = true) shows only the filter item.
     */
    private fun visibleContextMenu(
        favorite: Boolean = false,
        plugin: Boolean = false,
        stats: Boolean = false,
        filter: Boolean = false,
        search: Boolean = false
    ) {
        mItemFavorite?.isVisible = favorite
        mItemPlugin?.isVisible = plugin
        mItemStats?.isVisible = stats
        mItemFilter?.isVisible = filter
        mItemSearch?.isVisible = search
    }

    /**
     * Starts only when enabling with a non-empty id. Any other case, including enable with a null
     * id, stops the timer. Both calls do nothing while the service is unbound.
     */
    private fun switchTimer(isEnable: Boolean, timerId: String? = null) {
        if (isEnable && !timerId.isNullOrEmpty()) {
            timerService?.start(timerId)
        } else {
            timerService?.stop()
        }
    }

    /**
     * The launch happens only on API 33 (Tiramisu) or newer when the permission is not yet
     * granted.
     */
    private fun checkNotificationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        ) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    inner class StopwatchServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder is cast to TimerService.ServiceBinder, so this connection works only with
            // that service's binder.
            timerService = (service as TimerService.ServiceBinder).service
            timerService?.setTimerCallback(this@MainActivity)

            // The observer is tied to this activity's lifecycle. It shows the chronometer only
            // while the service reports a running timer, and the !! assumes the value is never
            // null.
            timerService?.isTimerRunning()?.observe(this@MainActivity) { isRunning ->
                binding.chronometer.visible(isRunning!!)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Called only when the service connection drops unexpectedly, not on unbindService, so
            // the reference is cleared here.
            timerService = null
        }
    }

    companion object {
        private const val TAG = "MainActivity"

        @JvmStatic
        fun start(context: Context, clearTask: Boolean) {
            context.startActivity(createIntent(context, clearTask))
        }

        @JvmStatic
        fun createIntent(context: Context, clearTask: Boolean): Intent {
            return Intent(context, MainActivity::class.java).apply {
                if (clearTask) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                action = Intent.ACTION_VIEW
            }
        }
    }
}
