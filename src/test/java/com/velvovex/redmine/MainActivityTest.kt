package com.velvovex.redmine

import android.os.Looper
import android.view.ViewGroup
import android.content.ComponentName
import android.content.Intent
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenOpensWithTheTabsOfTheHomeMenu() {
        LocalRedmine.login()
        // Robolectric hands bound services a null binder unless told which one the system would give
        val app = RuntimeEnvironment.getApplication()
        val timer = Intent(app, TimerService::class.java)
        val binder = Robolectric.buildService(TimerService::class.java, timer).create().get().onBind(timer)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TimerService::class.java), binder)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container)
        val titles = (0 until tabs.childCount).map { texts(tabs.getChildAt(it)).first() }
        // the plugin tab shows only when a CRM plugin is switched on in the settings
        assertEquals(listOf("Timers", "Issues", "Projects", "Profile"), titles)
    }
}
