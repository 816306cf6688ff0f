/*
 * Registers the device push token with the server, tagged with the android platform. On success it
 * stores the returned host and user id on the current account and saves it. It then records in
 * preferences that the token was sent and tells the view.
 */
package com.velvovex.redmine.presenter

import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account

class PushMessagePresenter(private val mView: IPushMessage) : BasePresenter() {

    fun sendPushToken(token: String) {
        val params = hashMapOf("token" to token, "platform" to "android")
        addSubscription(api.sendPushToken(params)
                .subscribe({
                    val account = Account.getCurrent()
                    account.pushMessageHost = it.host
                    account.pushMessageUserId = it.userId
                    account.save()
                    App.preference.putBoolean("pref_is_sended_push_token", true)
                    mView.showSuccess()
                }, {}))
    }

    interface IPushMessage {
        fun showSuccess()
    }

    companion object {
        private const val TAG = "PushPresenter"
    }
}
