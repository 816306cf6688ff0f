/*
 * Logs in to a Redmine server with an API key. It cleans up the URL and key from the view, then
 * rejects a malformed URL or a key shorter than 10 characters. Otherwise it stores the optional
 * basic-auth token and certificate settings and calls the login endpoint. A returned user sets the
 * user id and login flag, opens the home page, and saves an account (plus a certificate, if
 * chosen) for the URL. Loading is hidden on both success and error.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.RedmineAuthStore
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.api.util.AuthCertificateStore
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.db.Certificate
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.other.validator.UrlValidator
import com.velvovex.redmine.view.BaseView
import okhttp3.Credentials
import java.net.UnknownHostException
import java.net.UnknownServiceException

class LoginApiKeyPresenter(private val view: ILoginApiKey) : BasePresenter() {

    companion object {
        private const val TAG = "LoginApiKeyPresenter"
    }

    private val authStore = RedmineAuthStore()

    interface ILoginApiKey : BaseView {

        fun showErrorUrl()

        fun showErrorApiKey()

        fun apiKey(): String

        fun url(): String

        fun getHomePage(user: User)

        fun showLastUrl(url: String?)

        fun showValidUrl()

        fun showLoading()

        fun hideLoading()

        fun showValidApiKey()

        fun isUsingBasicAuth(): Boolean

        fun basicAuthLogin(): String?

        fun basicAuthPassword(): String?

        fun isUsingCustomCertificate(): Boolean

        fun certificateFilePath(): String?

        fun certificatePassword(): String?

        fun certificateType(): String?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pre-fills the URL field with the URL the auth store already holds, which may be null.
        view.showLastUrl(authStore.getUrl())
    }

    fun login() {
        val url = view.url().trim { it <= ' ' }.let {
            if (it.endsWith("/")) it else "$it/"
        }
        // Also drops newlines inside the key, not just at its ends.
        val apiKey = view.apiKey().trim { it <= ' ' }.replace("\n".toRegex(), "")

        if (!UrlValidator().isValid(url)) {
            view.showErrorUrl()
        } else if (!apiKey.isEmpty() && apiKey.length >= 10) {
            view.showValidApiKey()
            view.showLoading()
            if (view.isUsingBasicAuth()) {
                // A missing login or password becomes an empty string, so a token is still built.
                authStore.setBasicToken(Credentials.basic(view.basicAuthLogin() ?: "", view.basicAuthPassword() ?: ""))
            }
            // Written before the request; on success these entries become a Certificate record and
            // are then cleared.
            saveTempCertData()
            view.showValidUrl()

            api.getLoginApiKey(url, apiKey).subscribe({ user_dto ->
                if (user_dto != null && user_dto.user != null) {
                    App.preference.userId = user_dto.user!!.id!!
                    authStore.setApiKey(authStore.getApiKey())
                    App.preference.logined = true
                    view.getHomePage(user_dto.user!!)
                    Account.createAccount(user_dto.user!!, url)
                    if(view.isUsingCustomCertificate()){
                        Certificate.createCertificate(view.certificateFilePath(), view.certificatePassword(), view.certificateType(), url)
                        // Clears the temporary entries written by saveTempCertData once they are
                        // saved against this URL.
                        App.preference.putString("pref_cert_file_path", null)
                        App.preference.putString("pref_cert_password", null)
                        App.preference.putString("pref_cert_type", null)
                    }
                }
                view.hideLoading()
            }) { throwable ->
                if (throwable is UnknownHostException || throwable is UnknownServiceException) {
                    view.showErrorUrl()
                } else {
                    ErrorRouteHelper.route(view, throwable)
                }
                view.hideLoading()
            }.also { addSubscription(it) }
        } else {
            view.showErrorApiKey()
        }
    }

    private fun saveTempCertData() {
        // Set on every attempt, so turning the option off also turns the flag off.
        AuthCertificateStore().isEnable = view.isUsingCustomCertificate()
        if (view.isUsingCustomCertificate()) {
            App.preference.putString("pref_cert_file_path", view.certificateFilePath())
            App.preference.putString("pref_cert_password", view.certificatePassword())
            App.preference.putString("pref_cert_type", view.certificateType())
        }
    }
}
