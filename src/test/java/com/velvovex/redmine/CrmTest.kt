/*
 * Robolectric tests that drive the contact, deal and checklist screens as a user would. After each
 * step they read back through LocalRedmine.api() what the server stored. Each test logs in first.
 * Names built from unique keep records of different runs apart. The helpers open the settings or
 * the main screen's plugin tab, search a page, save an editor, and lay a list out to find a row by
 * its text. waitUntil lets asynchronous loads finish before the next check.
 */
package com.velvovex.redmine

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.velvovex.redmine.app.App
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.view.activity.MainActivity
import com.velvovex.redmine.view.activity.SettingsActivity
import com.velvovex.redmine.view.activity.crm.ChecklistActivity
import com.velvovex.redmine.view.activity.crm.ContactEditActivity
import com.velvovex.redmine.view.activity.crm.ContactSelectActivity
import com.velvovex.redmine.view.activity.crm.DealEditActivity
import com.velvovex.redmine.view.activity.crm.DealDetailActivity
import com.velvovex.redmine.view.fragment.SettingsFragment
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The CRM and checklist screens against the local Redmine's plugin stand-in (stubs/redmine-plugins). */
@RunWith(RobolectricTestRunner::class)
class CrmTest {
    /**
     * The getter asks Robolectric for the application on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own nanoTime-based name.
     */
    private val unique = "Crm${System.nanoTime()}"

    @Before
    fun login() = LocalRedmine.login()

    /** Turns the contact plugin switch of the settings on, as a user taps it; the switch shows the probe's answer. */
    private fun switchContactPluginOn(): SwitchPreference {
        // Built and set up fully, so the settings fragment is attached and its preferences exist.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.fragments.first { it is SettingsFragment } as SettingsFragment
        val switch = fragment.findPreference<SwitchPreference>(settings.getString(R.string.key_plugin_contact))!!
        // Tapping the switch starts the server check; the wait below needs a dialog to be shown
        // and then closed. If no dialog ever appears, the latest dialog stays null and the
        // condition never holds.
        switch.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == false }
        return switch
    }

    /** The main screen with its plugin tab tapped; answers the page it opens (contacts, or deals when only they are on). */
    private fun openPluginTab(page: String = "fragment_contacts"): Pair<MainActivity, View> {
        // A real TimerService is created and its binder registered. MainActivity's bind to the
        // service then connects to it.
        val timer = Intent(app, TimerService::class.java)
        val binder = Robolectric.buildService(TimerService::class.java, timer).create().get().onBind(timer)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), binder)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted while the main screen was set up.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container)
        (0 until tabs.childCount).map { tabs.getChildAt(it) }.first { texts(it).first() == "Plugins" }.performClick()
        // Advances the main looper by 300 ms, so delayed work from the tap runs and the page
        // fragment is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The page is looked up by its fragment tag; !! fails the test if that page was not added.
        return main to main.supportFragmentManager.findFragmentByTag(page)!!.requireView()
    }

    /** The row of [list] that shows [text], after a layout pass. */
    private fun row(list: RecyclerView, text: String): View? {
        // Measures and lays out the list at 1080 by 6000 px, so the RecyclerView creates views for
        // the rows that fit. A row below that height would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
    }

    /**
     * Searches the server directly, reading only the first 25 matches.
     */
    private fun contactsNamed(name: String) = LocalRedmine.api()
        .getContacts(mapOf("offset" to "0", "limit" to "25", "search" to name)).awaitValue().contacts.orEmpty()

    /** Searches the plugin page for [text], as a user types it and taps the search button. */
    private fun search(page: View, text: String) {
        page.findViewById<EditText>(R.id.edtSearch).setText(text)
        page.findViewById<View>(R.id.btn_search).performClick()
    }

    private fun save(activity: Activity, button: Int) {
        activity.findViewById<View>(button).performClick()
        // An editor finishes itself after a successful save, so a finishing activity marks the
        // save as done.
        waitUntil { activity.isFinishing }
    }

    @Test
    fun contactPluginSwitchedOnShowsTheContactsTabWithTheSeededContact() {
        // The switch ends up checked only if the server's check succeeded.
        assertTrue(switchContactPluginOn().isChecked)
        val list = openPluginTab().second.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { row(list, "Jane Seed") != null }
    }

    @Test
    fun contactCreatedAndEditedOnScreenIsStoredAndListedAndDeletedIsGone() {
        // The preference is set directly, so the tab shows contacts without going through the
        // settings switch.
        App.preference.setPluginContact(true)
        val (main, page) = openPluginTab()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        page.findViewById<View>(R.id.action_add).performClick()
        // The editor is built from the intent that the plugin page's add button started.
        val create = Robolectric.buildActivity(ContactEditActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        create.findViewById<EditText>(R.id.input_first_name).setText("Ann")
        create.findViewById<EditText>(R.id.input_last_name).setText(unique)
        create.findViewById<EditText>(R.id.input_background).setText("Met at the fair")
        save(create, R.id.btn_contact_update)
        // single() fails if no contact, or more than one, carries the unique last name.
        val id = contactsNamed(unique).single().id.toString()
        assertEquals("Met at the fair", LocalRedmine.api().getContactDetail(id).awaitValue().contact.background)

        // edited as the contact's detail opens the editor (menu Edit)
        val edit = Robolectric.buildActivity(ContactEditActivity::class.java, ContactEditActivity.createIntent(app, id)).setup().get()
        // Waits until the contact's stored data has been filled in, so the edit starts from the
        // saved contact.
        waitUntil { edit.findViewById<EditText>(R.id.input_first_name).text.toString() == "Ann" }
        edit.findViewById<EditText>(R.id.input_job).setText("Buyer")
        save(edit, R.id.btn_contact_update)
        assertEquals("Buyer", LocalRedmine.api().getContactDetail(id).awaitValue().contact.jobTitle)

        // A name that matches nothing should make the list show its empty row.
        search(page, "Nobody$unique")
        waitUntil { row(list, "Nothing found") != null }
        search(page, unique)
        waitUntil { row(list, "Ann $unique") != null }
        row(list, "Ann $unique")!!.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { row(list, "Ann $unique") == null }
        assertTrue(contactsNamed(unique).isEmpty())
    }

    @Test
    fun dealsTabFindsADealAndShowsNothingForAnUnknownName() {
        App.preference.setPluginDeal(true)
        // The deal is made through the API. toSingleDefault(true) turns the completion into a
        // value that awaitValue can wait for.
        LocalRedmine.api().getDealCreate("""{"deal":{"name":"$unique","project_id":"demo","status_id":"1"}}""".toRequestBody())
            .toSingleDefault(true).toObservable().awaitValue()
        val page = openPluginTab("fragment_deals").second
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        search(page, unique)
        waitUntil { row(list, unique) != null }
        search(page, "Nothing$unique")
        // Both conditions must hold at once: the old row is gone and the empty row is shown.
        waitUntil { row(list, unique) == null && row(list, "Nothing found") != null }
    }

    @Test
    fun dealStatusChangedOnItsDetailIsStored() {
        LocalRedmine.api().getDealCreate("""{"deal":{"name":"$unique","project_id":"demo","status_id":"1"}}""".toRequestBody())
            .toSingleDefault(true).toObservable().awaitValue()
        val id = LocalRedmine.api().getDeals(mapOf("search" to unique)).awaitValue().deals!!.single().id.toString()
        // Started from the application context; the intent is then taken back from the shadow
        // application to build the screen.
        DealDetailActivity.start(app, id)
        val detail = Robolectric.buildActivity(DealDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { "New" in texts(detail.findViewById(R.id.status)) }
        detail.findViewById<View>(R.id.ll_change_status).performClick()
        // Waits first for the status dialog and then for its list to fill, since the statuses load
        // from the server.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val statuses = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        waitUntil { statuses.adapter.count > 0 }
        // Picks the position of "Won" from the dialog's items rather than assuming where it sits.
        val won = (0 until statuses.adapter.count).first { statuses.adapter.getItem(it) == "Won" }
        statuses.performItemClick(null, won, won.toLong())
        waitUntil { "Won" in texts(detail.findViewById(R.id.status)) }
        assertEquals("Won", LocalRedmine.api().getDealDetail(id).awaitValue().deal!!.dealStatus.name)
    }

    @Test
    fun dealCreatedWithAPickedProjectAndContactIsStored() {
        val edit = Robolectric.buildActivity(DealEditActivity::class.java, DealEditActivity.createIntent(app, null)).setup().get()
        edit.findViewById<EditText>(R.id.input_name).setText(unique)
        edit.findViewById<View>(R.id.input_project).performClick()
        // Returns a project pick to the editor directly instead of driving the project picker
        // screen.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("bundle_project_id", "1").putExtra("bundle_project_name", "Demo"))
        edit.findViewById<View>(R.id.input_contact).performClick()
        val pick = shadowOf(edit).nextStartedActivity
        val select = Robolectric.buildActivity(ContactSelectActivity::class.java, pick).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { row(list, "Jane Seed") != null }
        row(list, "Jane Seed")!!.performClick()
        // Passes the contact picker's own result back with the intent that started it, as the
        // system would.
        shadowOf(edit).receiveResult(pick, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        save(edit, R.id.btn_deal_update)
        val deal = LocalRedmine.api().getDeals(mapOf("search" to unique)).awaitValue().deals!!.single()
        // Both picks must reach the server: the project by its name and the contact by its name.
        assertEquals(listOf("Demo", "Jane Seed"), listOf(deal.project.name, deal.contact.name))
    }

    @Test
    fun checklistItemAddedTickedAndDeletedOnScreenIsKeptOnTheServer() {
        // Opens the checklist for id "1".
        val checklist = Robolectric.buildActivity(ChecklistActivity::class.java, ChecklistActivity.createIntent(app, "1")).setup().get()
        val list = checklist.findViewById<RecyclerView>(R.id.recycler_view)
        // The add button only becomes usable once it is visible, so the test waits for it.
        waitUntil { checklist.findViewById<View>(R.id.action_add).visibility == View.VISIBLE }
        checklist.findViewById<View>(R.id.action_add).performClick()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.input_check).setText(unique)
        sheet.findViewById<View>(R.id.tv_add_checklist).performClick()
        // Reads the server's current copy of the item on each call, or null once it is gone.
        fun stored() = LocalRedmine.api().getChecklists("1").awaitValue().checkItems.orEmpty().firstOrNull { it.subject == unique }
        waitUntil { row(list, unique) != null }
        assertFalse(stored()!!.done)

        row(list, unique)!!.findViewById<View>(R.id.check_item).performClick()
        // Waits for the server to record the tick, then for the row to be shown again before it is
        // used.
        waitUntil { stored()?.done == true }
        waitUntil { row(list, unique) != null }
        row(list, unique)!!.findViewById<View>(R.id.btn_check_delete).performClick()
        waitUntil { row(list, unique) == null }
        // The item must be gone from the server as well as from the list.
        assertEquals(null, stored())
    }

    @Test
    fun contactPluginSwitchStaysOffWhenTheServerHasNoPlugin() {
        // a server path where every plugin endpoint answers 404, as stock Redmine does
        App.preference.setURL("${LocalRedmine.url}no-plugin/")
        // With no plugin on the server, the tapped switch must end up unchecked, and the stored
        // preference must stay off.
        assertFalse(switchContactPluginOn().isChecked)
        assertFalse(App.preference.showPluginContact())
    }
}
