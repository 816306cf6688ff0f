/*
 * Backs a settings screen: it checks whether the contacts and deals endpoints answer, registers a
 * push token and stores what the server returns, and refreshes four metadata lists into the local
 * database. Every request follows the same path: the view shows loading, the API call is
 * subscribed, errors go through ErrorRouteHelper, and the disposable is added to the base
 * presenter's subscriptions. The four metadata fetches share metaDataUpdateCount, which
 * updateMetadata resets before starting them, so loading is hidden and completion is reported once
 * all four have answered.
 */
package com.velvovex.redmine.presenter.crm

import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.presenter.BasePresenter
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class SettingPresenter(private val mView: ISetting) : BasePresenter() {
    /**
     * Counts how many metadata requests have called back in the current round; with three
     * responses in, it is 3 and loading stays up, and the fourth brings it to 4.
     */
    private var metaDataUpdateCount: Int = 0


    interface ISetting : BaseView {
        fun showAvailableContact(available: Boolean)

        fun showAvailableDeal(available: Boolean)

        fun showLoading()

        fun hideLoading()

        fun showAvailablePushMessage(available: Boolean)

        fun showUpdatedMetaData()

    }

    fun checkAvailableContacts() {
        mView.showLoading()
        val requestParams = HashMap<String, String>()
        // A small first page is enough here, because only whether the call succeeds matters and
        // the returned contacts are not read.
        requestParams["offset"] = "0"
        requestParams["limit"] = "5"

        val observable = api.getContacts(requestParams)

        val disposable = observable.subscribe(
                { contacts ->
                    mView.hideLoading()
                    mView.showAvailableContact(true)
                },
                { e ->
                    ErrorRouteHelper.route(mView, e)
                    // On failure the error is routed first, then loading is hidden and the contact
                    // feature is shown as unavailable.
                    mView.hideLoading()
                    mView.showAvailableContact(false)
                }
        )

        addSubscription(disposable)
    }

    fun checkAvailableDeals() {
        mView.showLoading()
        val requestParams = HashMap<String, String>()
        // Same probe as for contacts: five deals from offset 0, with only success or failure
        // passed on to the view.
        requestParams["offset"] = "0"
        requestParams["limit"] = "5"

        val observable = api.getDeals(requestParams)

        val disposable = observable.subscribe(
                { deals ->
                    mView.hideLoading()
                    mView.showAvailableDeal(true)
                },
                { e ->
                    ErrorRouteHelper.route(mView, e)
                    mView.hideLoading()
                    mView.showAvailableDeal(false)
                }
        )

        addSubscription(disposable)
    }


    fun checkAvailablePushPlugin(token: String?) {
        // A null token does nothing at all: no loading is shown and no request is sent.
        if (token != null) {
            mView.showLoading()
            val requestParams = HashMap<String, String>()
            requestParams["token"] = token
            requestParams["platform"] = "android"

            val observable = api.sendPushToken(requestParams)

            val disposable = observable.subscribe(
                    { pushSubscribe ->
                        mView.hideLoading()

                        // The host and user id returned by the server are saved on the current
                        // account before the preferences mark the token as sent.
                        val currentUser = Account.getCurrent()
                        currentUser.pushMessageHost = pushSubscribe.host
                        currentUser.pushMessageUserId = pushSubscribe.userId
                        currentUser.save()

                        // These preference entries record that this token was sent, alongside the
                        // token itself.
                        App.preference.putBoolean("pref_is_sended_push_token", true)
                        App.preference.putString("pref_push_token", token)

                        mView.showAvailablePushMessage(true)
                    },
                    { e ->
                        ErrorRouteHelper.route(mView, e)
                        mView.hideLoading()
                        mView.showAvailablePushMessage(false)
                    }
            )

            addSubscription(disposable)
        }
    }


    fun updateMetadata() {
        // Reset before the four requests start, so responses from an earlier round cannot carry
        // the count toward 4.
        metaDataUpdateCount = 0
        mView.showLoading()

        fetchIssuePriorities()
        fetchIssueStatuses()
        fetchIssueTrackers()
        fetchTimeEntryActivity()
    }

    private fun fetchIssueStatuses() {
        // Loading is shown again here even though updateMetadata has already shown it.
        mView.showLoading()
        val observable = api.issueStatus()

        val disposable = observable.subscribe(
                { response ->
                    checkIsUpdatedMetaData()

                    val statuses = response.issueStatuses
                    if (statuses != null && !statuses.isEmpty()) {
                        SugarRecord.updateInTx(statuses)
                    }
                },
                { e ->
                    checkIsUpdatedMetaData()
                    ErrorRouteHelper.route(mView, e)
                }
        )

        addSubscription(disposable)
    }

    private fun fetchIssueTrackers() {
        val observable = api.issueTrackers()

        val disposable = observable.subscribe(
                { response ->
                    checkIsUpdatedMetaData()

                    val trackers = response.trackers
                    // An empty or null tracker list leaves the stored trackers untouched, but it
                    // still counts toward the four.
                    if (trackers != null && !trackers.isEmpty()) {
                        SugarRecord.updateInTx(trackers)
                    }
                },
                { e ->
                    checkIsUpdatedMetaData()
                    ErrorRouteHelper.route(mView, e)
                }
        )

        addSubscription(disposable)
    }

    private fun fetchIssuePriorities() {
        val observable = api.issuePriorities()

        val disposable = observable.subscribe(
                { response ->
                    checkIsUpdatedMetaData()
                    val priorities = response.priorities
                    if (priorities != null && !priorities.isEmpty()) {
                        // the colours the user chose stay
                        val colors = SugarRecord.listAll(Priority::class.java).associate { it.idPriority to it.color }
                        // Example: a stored priority with idPriority 3 keeps its stored color when
                        // the server sends id 3 again, while a new id keeps the server's color.
                        priorities.forEach { priority -> colors[priority.idPriority]?.let { priority.color = it } }
                        SugarRecord.updateInTx(priorities)
                    }
                },
                { e ->
                    checkIsUpdatedMetaData()
                    ErrorRouteHelper.route(mView, e)
                }
        )

        addSubscription(disposable)
    }

    private fun fetchTimeEntryActivity() {

        val observable = api.timeEntryActivity()

        val disposable = observable.subscribe(
                { dto ->
                    checkIsUpdatedMetaData()

                    val timeEntryActivities = dto.timeEntryActivities
                    if (timeEntryActivities != null && !timeEntryActivities.isEmpty()) {
                        // Unlike the other fetches, the error path here routes the error before
                        // counting.
                        SugarRecord.updateInTx(dto.timeEntryActivities)
                    }
                },
                { e ->
                    ErrorRouteHelper.route(mView, e)
                    checkIsUpdatedMetaData()
                }
        )

        addSubscription(disposable)
    }

    // Each of the four metadata requests counts once, whether it succeeded or failed
    private fun checkIsUpdatedMetaData() {
        // The check uses >= rather than ==, so any callback past the fourth also hides loading and
        // reports completion again.
        metaDataUpdateCount++
        if (metaDataUpdateCount >= 4) {
            mView.hideLoading()
            mView.showUpdatedMetaData()
        }
    }

    companion object {
        private const val TAG = "SettingPresenter"
    }

}
