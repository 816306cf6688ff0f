/*
 * Walks the sign-in flow through real activities under Robolectric: the welcome screen, the login
 * form's own checks and the server's check, a client certificate picked on a chooser screen,
 * switching and removing accounts, and logging out. Screens are built one at a time. When one asks
 * to open another, opened() or awaitOpened() reads the started intent, and results between screens
 * are handed back with receiveResult. App state is checked through App.preference and the stored
 * Account rows.
 */
package com.velvovex.redmine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.textfield.TextInputLayout
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.view.activity.AccountsActivity
import com.velvovex.redmine.view.activity.LoginActivity
import com.velvovex.redmine.view.activity.MainActivity
import com.velvovex.redmine.view.activity.PreviewActivity
import com.velvovex.redmine.view.activity.SelectCustomCertificateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.KeyStore

/** Start, log in, accounts and log out, through the screens as a user goes through them. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Holds the intent behind the latest opened() result, so a test can build the activity it
     * names, as the account test does with AccountsActivity.
     */
    private var lastOpened: Intent? = null

    /** The last screen the app asked to open since the previous call (started activities are recorded app-wide). */
    private fun opened(): String? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every recorded start and keeps only the last one, so a later call sees only
        // screens opened after this one. The result is null when nothing was started.
        lastOpened = generateSequence { app.nextStartedActivity }.lastOrNull()
        return lastOpened?.component?.className
    }

    /**
     * Logins finish asynchronously, so this polls opened() until a screen has started. The name is
     * captured inside the lambda because each call to opened() drains the queue.
     */
    private fun awaitOpened(): String? {
        var name: String? = null
        waitUntil { opened()?.also { name = it } != null }
        return name
    }

    /**
     * Idles the main looper after setup, so work the launcher queued has run before opened() is
     * checked.
     */
    private fun launch() = Robolectric.buildActivity(PreviewActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The login screen is returned so the caller can read field errors or wait on it.
     */
    private fun login(url: String, key: String) = Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        findViewById<EditText>(R.id.input_url).setText(url)
        findViewById<EditText>(R.id.input_api_key).setText(key)
        findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * Returns null when the field shows no error.
     */
    private fun LoginActivity.error(field: Int) = findViewById<TextInputLayout>(field).error?.toString()

    private fun accountRow(screen: AccountsActivity, key: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // lay the rows out again, as the next frame would after the list changed
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        @Suppress("UNCHECKED_CAST")
        val position = (list.adapter as BaseQuickAdapter<Account, *>).data.indexOfFirst { it.key == key }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun newUserSeesTheWelcomeScreenAndGoesOnToTheLogin() {
        val preview = launch()
        assertTrue("Welcome to Redmine" in texts(preview.window.decorView))
        preview.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(LoginActivity::class.java.name, opened())
    }

    @Test
    fun newUserLogsInAndTheLauncherThenSendsThemOn() {
        // Any trailing slash is dropped from the typed URL, while the checks below compare the
        // stored account and the refilled field with LocalRedmine.url itself.
        login(LocalRedmine.url.removeSuffix("/"), LocalRedmine.adminKey)
        assertEquals(MainActivity::class.java.name, awaitOpened())
        assertTrue(App.preference.logined)
        assertEquals(listOf(LocalRedmine.url), Account.listAll(Account::class.java).map { it.url })
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(LocalRedmine.url, again.findViewById<EditText>(R.id.input_url).text.toString())

        // While logged in, the launcher goes to the main screen. Once the logged-in flag is
        // cleared, it sends the user to the account list.
        launch()
        assertEquals(MainActivity::class.java.name, opened())
        App.preference.logined = false
        launch()
        assertEquals(AccountsActivity::class.java.name, opened())
    }

    @Test
    fun chosenCertificateIsAttachedAndAppliedToTheLogin() {
        val app = RuntimeEnvironment.getApplication()
        val pfx = File(app.cacheDir, "client.pfx")
        // Writes an empty PKCS12 keystore with an empty password to serve as the certificate file.
        pfx.outputStream().use { KeyStore.getInstance("PKCS12").apply { load(null, null) }.store(it, CharArray(0)) }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_certificate).performClick()
        // The chooser is opened for a result. Its request intent builds the chooser here and later
        // carries the chooser's result back to the login screen.
        val request = shadowOf(login).nextStartedActivityForResult.intent
        val chooser = Robolectric.buildActivity(SelectCustomCertificateActivity::class.java, request).setup().get()
        val fileName = chooser.findViewById<TextView>(R.id.tv_file_name)
        assertEquals("Tap to choose a certificate file (.pfx)", fileName.text.toString())
        assertEquals("Attach certificate", chooser.findViewById<TextView>(R.id.btn_attach_certificate).text.toString())

        // Read permission is granted before the tap that starts the file picker. The picker's
        // result is then faked with the keystore's path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        chooser.findViewById<View>(R.id.ll_select_certificate).performClick()
        shadowOf(chooser).receiveResult(shadowOf(chooser).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("result_file_path", pfx.path))
        assertEquals(pfx.path, fileName.text.toString())
        chooser.findViewById<View>(R.id.btn_attach_certificate).performClick()
        shadowOf(login).receiveResult(request, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        // Drains earlier starts so awaitOpened sees only what the login starts.
        opened()
        login.findViewById<EditText>(R.id.input_url).setText(LocalRedmine.url)
        login.findViewById<EditText>(R.id.input_api_key).setText(LocalRedmine.adminKey)
        login.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(App.preference.getBoolean("pref_is_used_custom_cert"))
        assertEquals(MainActivity::class.java.name, awaitOpened())
    }

    @Test
    fun badUrlOrShortKeyIsRefusedBeforeSendingAndAWrongKeyByTheServer() {
        // The form rejects both inputs locally, a malformed URL and a key under 10 characters,
        // setting field errors and showing no dialog.
        assertEquals("Enter a valid URL", login("not a url", LocalRedmine.adminKey).error(R.id.input_layout_url))
        assertEquals("The API key is at least 10 characters", login(LocalRedmine.url, "abc").error(R.id.input_layout_api_key))
        assertNull(ShadowDialog.getLatestDialog())

        // A 20-character key passes the local check, so the refusal comes from the server and
        // appears as the key field's error. No screen opens and the user stays logged out.
        val wrongKey = login(LocalRedmine.url, "0123456789abcdef0123")
        waitUntil { wrongKey.error(R.id.input_layout_api_key) == "Authentication failed" }
        assertNull(opened())
        assertFalse(App.preference.logined)
    }

    @Test
    fun secondAccountIsAddedSwitchedToAndRemovingTheLastLogsOut() {
        LocalRedmine.login()
        val main = startMainActivity()
        opened()
        shadowOf(main).clickMenuItem(R.id.action_switch_account)
        assertEquals(AccountsActivity::class.java.name, opened())
        val accounts = Robolectric.buildActivity(AccountsActivity::class.java, lastOpened).setup().get()
        (accounts.findViewById<View>(R.id.text_account).parent as View).performClick()
        assertEquals(LoginActivity::class.java.name, opened())

        login(LocalRedmine.url, LocalRedmine.devKey)
        assertEquals(MainActivity::class.java.name, awaitOpened())
        val switch = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        // Lets queued main-thread work deliver the account list before its rows are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the admin row opens the main screen and makes the admin key the stored API key.
        accountRow(switch, LocalRedmine.adminKey).performClick()
        assertEquals(MainActivity::class.java.name, opened())
        assertEquals(LocalRedmine.adminKey, App.preference.apiKey)

        // Deleting the developer account and then the admin account leaves none, which returns the
        // user to the login screen logged out.
        accountRow(switch, LocalRedmine.devKey).findViewById<View>(R.id.delete).performClick()
        accountRow(switch, LocalRedmine.adminKey).findViewById<View>(R.id.delete).performClick()
        assertEquals(LoginActivity::class.java.name, opened())
        assertFalse(App.preference.logined)
    }

    @Test
    fun menuSharesTheAppAndLogsOutToTheLogin() {
        LocalRedmine.login()
        val main = startMainActivity()
        opened()
        shadowOf(main).clickMenuItem(R.id.action_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        shadowOf(main).clickMenuItem(R.id.action_logout)
        assertEquals(LoginActivity::class.java.name, opened())
        assertFalse(App.preference.logined)
        // Logging out deletes the stored accounts as well.
        assertTrue(Account.listAll(Account::class.java).isEmpty())
    }
}
