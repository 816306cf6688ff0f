/*
 * Drives the main screen's bottom tabs, push registration and timer service for a view
 * implementing IMain. onCreate restores the selected tab id from saved state, registers the
 * messaging token, builds the tabs and starts the timer service if it is not running;
 * onSaveInstanceState writes the id back under the same key. Tabs are tracked by item id rather
 * than position, so the selection survives reordering. onActivityResult rebuilds the tabs after
 * request 20 and forwards a new language after request 19.
 */
package com.velvovex.redmine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.google.firebase.messaging.FirebaseMessaging
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.vo.HomeMenuItem

class MainPresenter(private val view: IMain) : BasePresenter() {

    companion object {
        private const val TAG = "MainPresenter"
    }

    /**
     * Holds a HomeMenuItem id, not a list position; it starts at 0 when there is no saved state.
     */
    private var selectedMenuItemId: Int = 0
    /**
     * Null until refreshMenuItems runs from onCreate; its order matches the tabs handed to the
     * view, so onMenuSelected can index it by tab position.
     */
    private var menuItems: List<HomeMenuItem>? = null
    interface IMain {
        fun isTimerServiceRunning(): Boolean
        fun startTimerService()
        fun isEnabledPushMessages()
        fun openTimerPage()
        fun openIssuesPage()
        fun openPluginContactsPage()
        fun openPluginDealPage()
        fun openProjectPage()
        fun openProfilePage()
        fun onChangeLanguage(lang: String)
        fun showBottomMenuItems(items: List<BottomNavigationItem>)
        fun showSelectedMenuItem(position: Int)
        fun showDonateDialog()
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Must be read before refreshMenuItems below, which uses it to pick the highlighted tab.
        selectedMenuItemId = state?.getInt("bundle_bottom_menu_item_id") ?: 0

        checkLaunchAppAndShowDonate()

        refreshFCMToken()

        refreshMenuItems()

        if (!view.isTimerServiceRunning()) {
            view.startTimerService()
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt("bundle_bottom_menu_item_id", selectedMenuItemId)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // back from the settings, where the tabs may have been reordered
        if (requestCode == 20) refreshMenuItems()

        // The language is applied only when the result is RESULT_OK and the extra is present.
        if (resultCode == Activity.RESULT_OK) {

            when (requestCode) {

                // language change result
                19 -> {

                    data?.getStringExtra("bundle_change_language")?.let {
                        view.onChangeLanguage(it)
                    }
                }
            }
        }
    }

    private fun refreshMenuItems() {
        menuItems = HomeMenuItem.getItems()
        val items = mutableListOf<BottomNavigationItem>()
        menuItems?.forEach {
            items.add(BottomNavigationItem(it.icon, it.title))
        }
        view.showBottomMenuItems(items)

        // For example, if the saved id now belongs to the item at index 2, tab 2 is highlighted;
        // if no item has that id, indexOfFirst returns -1 and the first tab is chosen instead.
        val selectedPosition = menuItems?.indexOfFirst { it.itemId == selectedMenuItemId } ?: 0
        view.showSelectedMenuItem(if (selectedPosition < 0) 0 else selectedPosition)
    }

    private fun refreshFCMToken() {
        val tokenTask = FirebaseMessaging.getInstance().token
        tokenTask.addOnSuccessListener { token ->

            if (token != null) {

                // The flag is set only in the success callback, so the token is sent at most once,
                // and a failed send is retried on the next onCreate.
                if (!App.preference.getBoolean("pref_is_sended_push_token")) {

                    val params = HashMap<String, String>()
                    params["token"] = token
                    params["platform"] = "android"

                    val push = api.sendPushToken(params)
                    addSubscription(
                        push.subscribe(
                            { result ->

                                view.isEnabledPushMessages()

                                // The host and user id returned by the server are stored on the
                                // current Account.
                                val user = Account.getCurrent()
                                user.pushMessageHost = result.host
                                user.pushMessageUserId = result.userId
                                user.save()

                                App.preference.putBoolean("pref_is_sended_push_token", true)
                                // The token is kept so that pushUnsubscribe can send it later.
                                App.preference.putString("pref_push_token", token)
                            },
                            { error ->

                            }
                        )
                    )
                }
            }
        }
    }

    fun pushUnsubscribe() {
        val retrievedPushToken = App.preference.getString("pref_push_token")
        retrievedPushToken?.let {
            addSubscription(
                api.pushUnsubscribe(it)
                    .subscribe(
                        {
                            // Clearing the token makes later calls do nothing until a new token is
                            // stored.
                            App.preference.putString("pref_push_token", null)
                        },
                        {
                            // ignored
                        })
            )
        }
    }

    private fun checkLaunchAppAndShowDonate() {
        App.preference.getLaunchAppCount()
    }

    fun onMenuSelected(position: Int) {
        val menuItem = menuItems?.get(position)
        // If menuItems is null, the id falls back to ITEM_TIMER, but no page opens because the
        // when below matches a null id.
        selectedMenuItemId = menuItem?.itemId ?: HomeMenuItem.ITEM_TIMER

        when (menuItem?.itemId) {

            HomeMenuItem.ITEM_ISSUES -> {
                view.openIssuesPage()
            }
            HomeMenuItem.ITEM_TIMER -> {
                view.openTimerPage()
            }
            HomeMenuItem.ITEM_PROJECTS -> {
                view.openProjectPage()
            }
            HomeMenuItem.ITEM_PLUGINS -> {
                // The contacts page wins when both plugins are enabled; if neither is, nothing
                // opens, though the selected id is still updated.
                if (App.preference.showPluginContact()) {
                    view.openPluginContactsPage()
                } else if (App.preference.showPluginDeal()) {
                    view.openPluginDealPage()
                }
            }
            HomeMenuItem.ITEM_PROFILE -> {
                view.openProfilePage()
            }
        }
    }
}
