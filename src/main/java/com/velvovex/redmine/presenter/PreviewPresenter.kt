/*
 * Decides where the launch screen goes once it is created. A logged-in preference opens home, and
 * at least one stored Account opens the accounts list. Otherwise Firebase Remote Config supplies
 * the policy and terms links and a minimum build, which can force an update through IPreview.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.view.BaseView

class PreviewPresenter(private val mView: IPreview) : BasePresenter() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pageRoute()
    }

    private fun pageRoute() {
       if (App.getPreference().logined) {
           mView.openHomePage()
       }
       else if (Account.count<Account>(Account::class.java) >= 1) {
           mView.openAccountsPage()
       }
       else {
           loadRemoteConfigData()
       }
    }

    private fun loadRemoteConfigData() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Activation is chained only to a successful fetch, but the complete listener runs either
        // way. A failed fetch still shows links and checks the build, using the values already
        // active or the defaults.
        val fetchTask = firebaseRemoteConfig.fetch(5000)
        fetchTask.onSuccessTask {
            firebaseRemoteConfig.activate()
        }.addOnCompleteListener {
            val privacyPolicyUrl = firebaseRemoteConfig.getString("private_policy_url")
            val termsOfServiceUrl = firebaseRemoteConfig.getString("terms_of_service_url")
            mView.showLinks(privacyPolicyUrl, termsOfServiceUrl)

            val minimumAppBuild = firebaseRemoteConfig.getString("min_android_app_build")
            // A missing or non-numeric value becomes 0, which never forces an update. With "120"
            // and an app build of 115, the update screen is shown.
            val minimumBuild = minimumAppBuild.toIntOrNull() ?: 0
            val appBuild = Utils.getAppBuild(App.instance)
            if (appBuild < minimumBuild) {
                mView.showForceUpdateApp()
            }
        }
    }

    //------------------------------
    //          Listener
    //------------------------------

    interface IPreview : BaseView {
        fun showLinks(policyLink: String?, termLink: String?)
        fun showForceUpdateApp()
        fun openHomePage()
        fun openAccountsPage()
    }

    companion object {
        private const val TAG = "PreviewPresenter"
    }
}
