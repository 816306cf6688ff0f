/*
 * Manages stored accounts. On each resume it lists the saved accounts, or, when none exist,
 * fetches the current user from the API, stores it as an account and lists again. Selecting
 * another account clears app data and rewrites the login preferences before opening the home page.
 * Removing the last account reports the user as unauthorized.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.md5
import com.velvovex.redmine.view.BaseView

class AccountPresenter(view: IAccounts) : BasePresenter() {

    companion object {
        private const val TAG = "AccountPresenter"
    }

    interface IAccounts : BaseView {
        fun openHomePage()
        fun finishPage()
        fun stopActiveTimer()
        fun showAccounts(items: List<Account>)
        fun showLoading()
        fun hideLoading()
    }

    private val mView: IAccounts = view

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    fun onResume() {
        checkAccounts()
    }

    fun select(account: Account) {
        account.run {
            if (accountId.isNullOrEmpty()) {
                // An account without an id gets md5 of the user id joined to the url, for example
                // userId 5 and url "host" hash "5host". The id is saved so later comparisons see
                // it.
                accountId = md5(userId.toString() + url)
                save()
            }

            // The timer is stopped and old data cleared before the preferences are overwritten, so
            // nothing from the previous account is left. Picking the already current account only
            // closes the page.
            if (accountId != Account.getCurrent().accountId) {
                mView.stopActiveTimer()
                App.clearAppData()
                App.preference.userId = userId
                App.preference.url = url
                App.preference.apiKey = key
                App.preference.logined = true
                mView.openHomePage()
            } else {
                mView.finishPage()
            }
        }
    }

    fun remove(account: Account) {
        account.run {
            delete()
            val items = Account.listAll(Account::class.java)
            // With no account left there is nothing to switch to, so the view is sent down the
            // unauthorized path.
            when (!items.isNullOrEmpty()) {
                true -> mView.showAccounts(items)
                else -> {
                    mView.errorUnauthorized()
                }
            }
        }
    }

    private fun checkAccounts() {
        val accounts = Account.listAll(Account::class.java)
        when (!accounts.isNullOrEmpty()) {
            true -> mView.showAccounts(accounts)
            else -> {
                fetchProfile()
            }
        }
    }

    /**
     * Runs only when no account is stored. A non-null user is saved and checkAccounts runs again
     * to show it. A null user only hides loading.
     */
    private fun fetchProfile() {
        mView.showLoading()
        addSubscription(
            api.currentUser().subscribe({
                mView.hideLoading()
                if (it?.user != null) {
                    Account.createAccount(it.user, baseUrl())
                    checkAccounts()
                }
            }, {
                mView.hideLoading()
                ErrorRouteHelper.route(mView, it)
            })
        )
    }

}
