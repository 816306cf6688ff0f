/*
 * Runs WikiDetailPresenter against fake views in three steps, and the order matters. An unknown
 * page must report errorNotFound, then "Wiki" is read online. With the server URL pointed at an
 * unused port, "Wiki" must still show its seeded text, so that read depends on the online read
 * before it.
 */
package com.velvovex.redmine

import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.presenter.WikiDetailPresenter
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WikiTest {

    @Before
    fun login() = LocalRedmine.login()

    @Test
    fun missingPageIsNotFoundAndAReadPageStaysReadableOffline() {
        // nanoTime keeps the page name unused on the server.
        val missing = FakeView(WikiDetailPresenter.IWikiDetail::class.java, "projectIdentifier" to "demo",
            "wikiPage" to "NoSuchPage${System.nanoTime()}")
        WikiDetailPresenter(missing.view).onCreate(null)
        missing.await("errorNotFound")

        val online = FakeView(WikiDetailPresenter.IWikiDetail::class.java, "projectIdentifier" to "demo", "wikiPage" to "Wiki")
        WikiDetailPresenter(online.view).onCreate(null)
        online.await("showWikiDetail")

        App.preference.setURL(LocalRedmine.url.replace(Regex(":\\d+/"), ":1/"))  // nothing listens there
        val offline = FakeView(WikiDetailPresenter.IWikiDetail::class.java, "projectIdentifier" to "demo", "wikiPage" to "Wiki")
        WikiDetailPresenter(offline.view).onCreate(null)
        assertTrue((offline.await("showWikiDetail")[0] as WikiPage).text!!.contains("Seeded start page."))
    }
}
