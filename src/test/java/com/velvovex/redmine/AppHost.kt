package com.velvovex.redmine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The host's part of starting the app, run by scripts/start.sh (left out of the test suite by the pom):
 * launches the manifest's launcher activity as a device would, follows the screens the app itself opens,
 * and writes what each shows to target/app-screens.txt. With REDMINE_LOGIN=1 it also goes on to the
 * login, types the URL and admin key of target/redmine/redmine.env and presses the button, as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    /**
     * Holds the texts of every recorded screen. It is written to the file only at the end, so a
     * run that fails leaves no file.
     */
    private val out = StringBuilder()

    @Test
    fun start() {
        bindTimerService()
        val app = RuntimeEnvironment.getApplication()
        // This is the launcher activity as a device starts it. open follows whatever screen it
        // forwards to at once.
        var screen = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        if (System.getenv("REDMINE_LOGIN") == "1") {
            screen = follow(screen) { findViewById<View>(R.id.btn_login).performClick() }
            screen = follow(screen) {
                findViewById<EditText>(R.id.input_url).setText(LocalRedmine.url)
                findViewById<EditText>(R.id.input_api_key).setText(LocalRedmine.adminKey)
                findViewById<View>(R.id.btn_login).performClick()
            }
        }
        File("target/app-screens.txt").writeText(out.toString())
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        // A screen that starts another within 2 s only forwards. It is not recorded, and open
        // recurses on the started screen until one starts nothing.
        val next = opened(2_000)
        if (next != null) return open(next)
        out.append("== ${type.simpleName}\n")
        (listOf(screen.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
            .flatMap { shown(it) }.forEach { out.append("  $it\n") }
        return screen
    }

    /** Acts on [screen] and opens the screen the app then starts (it may wait for the server). */
    private fun follow(screen: Activity, act: Activity.() -> Unit): Activity {
        screen.act()
        // Waits up to 30 s because the action may wait for the server. If no screen is started,
        // the run fails with the acting screen's name.
        return open(opened(30_000) ?: error("${screen.javaClass.simpleName} opened nothing"))
    }

    private fun opened(timeoutMs: Long): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        do {
            // Running the posted main-looper work lets a start posted from a callback show up. The
            // sleep gives background threads time between tries.
            shadowOf(Looper.getMainLooper()).idle()
            // a system screen (the notification permission request) has no component of the app: the host skips it
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component != null }?.let { return it }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return null
    }

    /** The texts on screen, with the hint of an edit field before what it holds. */
    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        // EditText is tested before TextView because it is one. A field without a hint shows as
        // "[: text]".
        view is EditText -> listOf("[${view.hint ?: ""}: ${view.text}]")
        // Blank texts are dropped. Hidden views are left out, together with their children.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
