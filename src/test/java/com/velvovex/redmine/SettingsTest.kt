/*
 * Walks the settings, about, donation, language, tab order, priority colour, push and FAQ screens
 * against the local Redmine, logged in as admin before each test. Navigation is checked by intent:
 * a tap records the next started intent on the Robolectric shadow, and start() builds the target
 * activity from it. State such as the default locale, BillingProcessor.paid, App.preference and
 * the Sugar tables lives for the whole process, so restore() puts back the locale and the paid
 * flag after each test. The click() and row() helpers idle the main looper and force layout so
 * that effects and list rows exist before the assertions.
 */
package com.velvovex.redmine

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.anjlab.android.iab.v3.BillingProcessor
import com.orm.SugarRecord
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.view.activity.AboutsActivity
import com.velvovex.redmine.view.activity.ChangeLanguageActivity
import com.velvovex.redmine.view.activity.ChangePriorityColorActivity
import com.velvovex.redmine.view.activity.ConfigHomePageActivity
import com.velvovex.redmine.view.activity.FaqActivity
import com.velvovex.redmine.view.activity.MainActivity
import com.velvovex.redmine.view.activity.PreviewActivity
import com.velvovex.redmine.view.activity.ProjectPushSettingsActivity
import com.velvovex.redmine.view.activity.SettingsActivity
import com.velvovex.redmine.view.adapter.HomeConfigAdapter
import com.velvovex.redmine.view.adapter.PushProjectAdapter
import com.velvovex.redmine.view.custom.color.ColorPickerPalette
import com.velvovex.redmine.view.fragment.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Read when JUnit builds the instance for a test, before that test can change the default, so
     * restore() can put it back.
     */
    private val locale = Locale.getDefault()

    @Before
    fun login() = LocalRedmine.login()

    @After
    fun restore() {
        Locale.setDefault(locale)
        // The donation test sets this static flag to true; without the reset, later tests would
        // start as paid.
        BillingProcessor.paid = false
    }

    @Test
    fun settingsFromTheMenuRefreshTheMetadataShowTheVersionAndSwitchTheTheme() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        // The menu tap only records an intent; the settings screen is built from it here.
        val settings = start<SettingsActivity>(shadowOf(main).nextStartedActivity)
        // Emptying the status table first means the wait below can pass only if the refresh writes
        // statuses from the server again.
        SugarRecord.deleteAll(Status::class.java)
        click(settings, R.string.key_update_params)
        waitUntil { SugarRecord.listAll(Status::class.java).any { it.name == "Closed" && it.isClosed } }
        assertEquals("1.0", preference(settings, R.string.key_app_version).summary)

        click(settings, R.string.key_theme_change)
        // The theme row stores its choice under pref_app_theme and finishes the settings screen.
        assertEquals(1, App.preference.getInt("pref_app_theme"))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun privacyAndTermsRowsOpenTheLinksTheLauncherWasGiven() {
        val policy = "https://example.org/privacy"
        val terms = "https://example.org/terms"
        // the links arrive from remote config at the launcher; a later start of it keeps them
        start<PreviewActivity>(Intent()).showLinks(policy, terms)
        start<PreviewActivity>(Intent())
        // Registers an activity that resolves ACTION_VIEW for both links, so the shadow package
        // manager has a target for the view intents the rows send.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } }
        listOf(policy, terms).forEach { shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it)), browser) }

        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val settings = start<SettingsActivity>(shadowOf(main).nextStartedActivity)
        click(settings, R.string.key_privacy_policy)
        // dataString is the URI the row started, compared with the link exactly.
        assertEquals(policy, shadowOf(settings).nextStartedActivity.dataString)
        click(settings, R.string.key_term_service)
        assertEquals(terms, shadowOf(settings).nextStartedActivity.dataString)
    }

    @Test
    fun thePushSwitchSendsTheTokenTheAccountKeepsTheAnswerAndProjectsAreChosen() {
        // Started straight from its own intent; this test needs no main screen.
        val settings = start<SettingsActivity>(SettingsActivity.createIntent(RuntimeEnvironment.getApplication()))
        click(settings, R.string.key_plugin_push_message)
        // The push switch registers in the background; the wait ends once the current account has
        // stored the user id.
        waitUntil { Account.getCurrent().pushMessageUserId != null }
        assertEquals(App.preference.userId, Account.getCurrent().pushMessageUserId)
        // Only the start of the stored host is compared.
        assertTrue(Account.getCurrent().pushMessageHost!!.startsWith("127.0.0.1"))

        // The switch also starts the project chooser, which is built here from the intent it
        // recorded.
        val screen = Robolectric.buildActivity(ProjectPushSettingsActivity::class.java,
            shadowOf(settings).nextStartedActivity).setup()
        // Called only to wait until the list has a row and to lay it out; the returned view is
        // unused.
        row(screen.get(), 0)
        val projects = (screen.get().findViewById<RecyclerView>(R.id.recycler_view).adapter as PushProjectAdapter).data
        val demo = projects.first { it.identifier == "demo" }
        row(screen.get(), projects.indexOf(demo)).performClick()
        // The account is read only after pause and stop, so the choice must be saved by then.
        screen.pause().stop()
        assertEquals(true, Account.getCurrent().pushMessageProjects[demo.id])
    }

    @Test
    fun aPickedColourIsSavedForItsPriority() {
        val settings = start<SettingsActivity>(SettingsActivity.createIntent(RuntimeEnvironment.getApplication()))
        click(settings, R.string.key_change_priority_color)
        val colors = start<ChangePriorityColorActivity>(shadowOf(settings).nextStartedActivity)
        row(colors, 0).performClick()
        // The colour picker opens as a dialog whose palette is a grid of TableRows; the tap below
        // picks row 2, column 1.
        val palette = ShadowDialog.getLatestDialog().findViewById<ColorPickerPalette>(R.id.colorPalette)
        (palette.getChildAt(2) as TableRow).getChildAt(1).performClick()

        val grape = Color.parseColor("#8e24aa")
        val picked = SugarRecord.listAll(Priority::class.java).filter { it.color == grape }
        // Exactly one priority may hold the picked colour: the one in the first row of the list.
        assertEquals(1, picked.size)
        // the colour the issue lists read, kept when the metadata is refreshed
        click(settings, R.string.key_update_params)
        // The refresh shows a loading dialog; its closing marks the refresh as done.
        val loading = ShadowDialog.getLatestDialog()
        waitUntil { !loading.isShowing }
        // priorityColors is keyed by idPriority and must still give the picked colour after the
        // metadata is fetched again.
        assertEquals(grape, Priority.priorityColors[picked[0].idPriority])
    }

    @Test
    fun reorderedTabsChangeTheMainBar() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_settings)
        val toSettings = shadowOf(main).nextStartedActivity
        val settings = start<SettingsActivity>(toSettings)
        click(settings, R.string.key_main_menu)
        val config = start<ConfigHomePageActivity>(shadowOf(settings).nextStartedActivity)
        val list = config.findViewById<RecyclerView>(R.id.recycler_view)
        // Drag callbacks are sent to the adapter's draggable module directly, with no touch
        // events.
        val drag = (list.adapter as HomeConfigAdapter).draggableModule
        // a drag of the first row (Timers) to the last place, as the touch helper reports it
        val first = list.getChildViewHolder(row(config, 0))
        drag.onItemDragStart(first)
        drag.onItemDragMoving(first, list.getChildViewHolder(row(config, 3)))
        drag.onItemDragEnd(first)
        // Runs work the drop posted with a delay of up to 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The settings screen is given back as cancelled; the main screen must still show the new
        // tab order.
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_CANCELED, null)
        // Timers moved from first to last place; the other three tabs keep their order.
        assertEquals(listOf("Issues", "Projects", "Profile", "Timers"), tabs(main))
    }

    @Test
    fun theChosenLanguageIsStoredAndTheAppRestartsInIt() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_language)
        val toLanguages = shadowOf(main).nextStartedActivity
        val languages = start<ChangeLanguageActivity>(toLanguages)
        val list = languages.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.adapter!!.itemCount - 1).map { row(languages, it) }
            .first { texts(it) == listOf("Deutsch") }.performClick()

        // Hands the language screen's own result code and data to the main screen, as the system
        // would on return.
        shadowOf(main).receiveResult(toLanguages, shadowOf(languages).resultCode, shadowOf(languages).resultIntent)
        val restart = shadowOf(main).nextStartedActivity
        // Choosing a language restarts the app through the launcher screen.
        assertEquals(PreviewActivity::class.java.name, restart.component?.className)
        val again = start<AboutsActivity>(Intent(main, AboutsActivity::class.java))
        // A new activity reads the stored locale, which shows that the choice outlives the
        // restart.
        assertEquals("de", Utils.getCurrentLocale(again).language)
    }

    @Test
    fun theFaqShowsItsEntry() {
        val settings = start<SettingsActivity>(SettingsActivity.createIntent(RuntimeEnvironment.getApplication()))
        click(settings, R.string.key_faq)
        val faq = start<FaqActivity>(shadowOf(settings).nextStartedActivity)
        // The first FAQ row must contain the question text.
        assertTrue(texts(row(faq, 0)).contains("Where do I find my API key?"))
    }

    @Test
    fun aboutShowsNameAndVersionAndTheDonationStaysUnpaid() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_abouts)
        val about = start<AboutsActivity>(shadowOf(main).nextStartedActivity)
        // decorView covers the whole window, so the name and version may sit in any text view.
        assertTrue(texts(about.window.decorView).containsAll(listOf("Redmine", "Version 1.0")))

        shadowOf(main).clickMenuItem(R.id.action_donate)
        val donate = ShadowDialog.getLatestDialog()
        // Two taps on plus raise the amount shown to $3.
        donate.findViewById<View>(R.id.btn_plus).performClick()
        donate.findViewById<View>(R.id.btn_plus).performClick()
        assertTrue(texts(donate.window!!.decorView).contains("$3"))
        donate.findViewById<View>(R.id.btn_donate).performClick()
        // not paid: no thanks, the dialog stays
        assertSame(donate, ShadowDialog.getLatestDialog())
        assertTrue(donate.isShowing)

        // With the billing flag set, the same tap completes: the dialog closes and a thank-you
        // dialog becomes the latest.
        BillingProcessor.paid = true
        donate.findViewById<View>(R.id.btn_donate).performClick()
        assertFalse(donate.isShowing)
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Thank you for your support!"))
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen is
     * already showing.
     */
    private inline fun <reified T : AppCompatActivity> start(intent: Intent): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    private fun startMain(): MainActivity {
        // Robolectric hands bound services a null binder unless told which one the system would give
        val app = RuntimeEnvironment.getApplication()
        val timer = Intent(app, TimerService::class.java)
        val binder = Robolectric.buildService(TimerService::class.java, timer).create().get().onBind(timer)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), binder)
        return start<MainActivity>(MainActivity.createIntent(app, false)).also {
            // Drops the intents queued while the main screen starts, so nextStartedActivity later
            // gives the one the test's tap produced.
            shadowOf(it).clearNextStartedActivities()
        }
    }

    private fun tabs(main: MainActivity): List<String> {
        val tabs = main.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container)
        // Takes the first non-empty text of each tab as its label.
        return (0 until tabs.childCount).map { texts(tabs.getChildAt(it)).first() }
    }

    private fun preference(settings: SettingsActivity, key: Int): Preference {
        // The rows live in the SettingsFragment inside R.id.container; findPreference needs the
        // key string, not the resource id.
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.container) as SettingsFragment
        return fragment.findPreference(settings.getString(key))!!
    }

    /** A tap on a settings row. */
    private fun click(settings: SettingsActivity, key: Int) {
        preference(settings, key).performClick()
        // A preference tap may post work to the main looper; idling it lets the next line see the
        // effect.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row at [position] of the screen's list, once the list has it. */
    private fun row(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the adapter to have the position, since rows may come from the server.
        waitUntil { (list.adapter?.itemCount ?: 0) > position }
        // Robolectric does no real layout pass, so the list is measured and laid out at 1080 by
        // 4000 pixels to bind holders for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Throws a null-pointer error when the row lies outside the laid-out height.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
