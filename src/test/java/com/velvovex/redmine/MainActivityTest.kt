package com.velvovex.redmine

import android.os.Looper
import android.view.ViewGroup
import com.orm.SugarRecord
import com.velvovex.redmine.domain.vo.HomeMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun mainScreenOpensWithTheTabsOfTheHomeMenu() {
        LocalRedmine.login()
        val activity = startMainActivity()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = activity.findViewById<ViewGroup>(R.id.bottom_navigation_bar_item_container)
        val titles = (0 until tabs.childCount).map { texts(tabs.getChildAt(it)).first() }
        // the plugin tab shows only when a CRM plugin is switched on in the settings
        assertEquals(listOf("Timers", "Issues", "Projects", "Profile"), titles)
        // opened again, the five default rows are not stored twice
        startMainActivity()
        assertEquals(5L, SugarRecord.count<HomeMenuItem>(HomeMenuItem::class.java))
    }
}
