package com.velvovex.redmine

import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.presenter.LoginApiKeyPresenter
import com.velvovex.redmine.presenter.LoginApiKeyPresenter.ILoginApiKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private fun login(url: String, key: String) = FakeView(ILoginApiKey::class.java, "url" to url, "apiKey" to key)
        .also { LoginApiKeyPresenter(it.view).login() }

    @Test
    fun loginWithUrlAndApiKeyKeepsTheAccount() {
        val view = login(LocalRedmine.url.removeSuffix("/"), LocalRedmine.adminKey)
        val user = view.await("getHomePage")[0] as User
        assertEquals("admin", user.login)
        assertTrue(App.preference.logined)
        assertEquals(LocalRedmine.url, App.preference.getURL())
        assertEquals(LocalRedmine.adminKey, App.preference.apiKey)
        assertEquals(1, Account.listAll(Account::class.java).size)
    }

    @Test
    fun wrongApiKeyIsRefusedByTheServer() {
        val view = login(LocalRedmine.url, "0123456789abcdef0123")
        view.await("errorUnauthorized")
        assertFalse(view.called("getHomePage"))
        assertFalse(App.preference.logined)
    }

    @Test
    fun badUrlOrShortKeyIsRefusedBeforeAnyRequest() {
        assertTrue(login("not a url", LocalRedmine.adminKey).called("showErrorUrl"))
        val shortKey = login(LocalRedmine.url, "abc")
        assertTrue(shortKey.called("showErrorApiKey"))
        assertFalse(shortKey.called("showLoading"))
    }
}
