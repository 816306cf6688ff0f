package com.velvovex.redmine

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velvovex.redmine.view.activity.SearchActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var activity: SearchActivity
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_view)

    @Before
    fun openSearch() {
        LocalRedmine.login()
        activity = Robolectric.buildActivity(SearchActivity::class.java,
            SearchActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
    }

    private fun search(text: String) {
        val field = activity.findViewById<EditText>(R.id.edtSearch)
        field.setText(text)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun shownTexts(): List<String> = texts(list)

    @Test
    fun wordsFindTheSeededIssueProjectWikiPageAndNews() {
        search("Seeded")
        waitUntil { list.adapter!!.itemCount > 1 && list.childCount > 1 }
        val shown = shownTexts().joinToString("\n")
        listOf("First issue", "Demo", "Wiki", "Hello").forEach { assertTrue("$it in $shown", it in shown) }
    }
}
