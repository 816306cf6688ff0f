/*
 * Presents one wiki page of a project: on create it either opens an empty editor or loads the
 * page, and it can save text under a page name. Loading asks the API for the page, shows it and
 * caches it in WikiDB. If the request fails, the cached copy is shown instead, and the error goes
 * to ErrorRouteHelper only when nothing is cached. Every subscription is passed to
 * addSubscription.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.WikiDB
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.domain.dto.wiki.WikiPageDetail
import com.velvovex.redmine.view.BaseView
import io.reactivex.Completable
import io.reactivex.Observable

class WikiDetailPresenter(private val mView: IWikiDetail) : BasePresenter() {

    companion object {
        private const val TAG = "WikiDetailPresenter"
    }

    interface IWikiDetail : BaseView {
        fun showLoading()
        fun hideLoading()
        fun projectIdentifier(): String?
        fun wikiPage(): String
        fun wikiText(): String?
        fun showSuccessCreate()
        fun showSuccessUpdate()
        fun isModeCreate(): Boolean
        fun showWikiDetail(wikiPage: WikiPage?)
        fun showTitle(title: String?)
    }

    // region PUBLIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create mode has no existing page to fetch, so only an empty title is shown.
        if (mView.isModeCreate())
            mView.showTitle("")
        else
            fetchWikiDetail()
    }

    fun onRefresh() {
        fetchWikiDetail()
    }

    // endregion


    // region PRIVATE

    private fun fetchWikiDetail() {
        mView.showLoading()
        val projectId = mView.projectIdentifier()
        val wikiPage = mView.wikiPage()
        // Make request if able else return data from database
        val observable: Observable<WikiPageDetail> = api.getWikiDetail(wikiPage, projectId)
        val disposable = observable
                .subscribe(
                        { wikiDetailDto ->
                            mView.hideLoading()
                            mView.showWikiDetail(wikiDetailDto.wikiPage)
                            // The page is stored under projectId after it is displayed, so a later
                            // failed request can still show it from the cache.
                            WikiDB.addWikiPage(projectId, wikiDetailDto.wikiPage)
                            mView.showTitle(wikiDetailDto.wikiPage?.title)
                        },
                        { err ->
                            mView.hideLoading()
                            // Loading from database
                            val page = WikiDB.getWikiPage(projectId!!, wikiPage)
                            // The cache lookup just above forces projectId non-null, so this
                            // fallback needs a project identifier; the error is routed only when
                            // no cached page exists.
                            if (page != null) {
                                mView.showWikiDetail(page)
                                mView.showTitle(page.title)
                            } else ErrorRouteHelper.route(mView, err)
                        }
                )
        addSubscription(disposable)
    }

    /**
     * Sends the view's text under the given page name; on success the title becomes that name.
     */
    fun createOrUpdateWikiPage(name: String) {
        mView.showLoading()
        // Set query parameters
        val projectId = mView.projectIdentifier()
        val queryParams: HashMap<String, String> = HashMap()
        // wikiText() must not be null here, or the call throws before any request is made.
        queryParams["wiki_page[text]"] = mView.wikiText()!!
        queryParams["wiki_page[page_name]"] = name
        val observable: Completable = api.getWikiCreateOrUpdate(name, projectId, queryParams)
        val disposable = observable
                .subscribe({
                    mView.hideLoading()
                    mView.showTitle(name)
                    // One API call serves both modes; only the success message depends on
                    // isModeCreate().
                    if (mView.isModeCreate()) mView.showSuccessCreate() else mView.showSuccessUpdate()
                }, { err ->
                    mView.hideLoading()
                    ErrorRouteHelper.route(mView, err)
                })
        addSubscription(disposable)
    }

    // endregion


}
