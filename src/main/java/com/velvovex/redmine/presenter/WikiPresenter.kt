/*
 * Loads the wiki page list for the view's project on create and on every refresh. A non-empty
 * result from the API is shown and saved to WikiDB. A null or empty result is reported as not
 * found. On a request error, the cached pages for the project are shown instead, and the error is
 * routed only when the cache is empty too.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.WikiDB
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.domain.dto.wiki.WikiPagesDto
import com.velvovex.redmine.view.BaseView
import io.reactivex.Observable

/**
 * Wiki list presenter
 */
class WikiPresenter(private val mView: IWiki) : BasePresenter() {

    companion object {
        private const val TAG = "WikiPresenter"
    }

    interface IWiki : BaseView {
        fun showLoading()
        fun hideLoading()
        fun projectIdentifier():String?
        fun showWikiList(wikiList: MutableList<WikiPage>)
    }

    // region PUBLIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onRefresh()
    }

    fun onRefresh() {
        fetchWikiList()
    }

    // endregion


    // region PRIVATE

    private fun fetchWikiList() {
        mView.showLoading()
        val projectId = mView.projectIdentifier()
        // Make request if able else return data from database
        val observable: Observable<WikiPagesDto> = api.getWikiListFromProject(projectId)
        val disposable = observable
                .subscribe(
                        { result ->
                            mView.hideLoading()
                            val wikiList = result.wikiPages
                            // A null or empty list is treated as not found and nothing is cached,
                            // so any earlier cached list is kept.
                            if (wikiList !=null && wikiList.isNotEmpty()){
                                mView.showWikiList(wikiList)
                                WikiDB.addWikiPages(projectId, result.wikiPages)
                            }else {mView.errorNotFound()}

                        },
                        { err ->
                            mView.hideLoading()
                            // Loading from database
                            val pages = WikiDB.getWikiFromProject(projectId!!)
                            // projectId was forced non-null for the lookup; when cached pages
                            // exist, the network error is not reported.
                            if (pages != null && pages.isNotEmpty()) {
                                mView.showWikiList(pages)
                            } else ErrorRouteHelper.route(mView, err)
                        }
                )
        // Registered with the presenter like the detail fetch.
        addSubscription(disposable)
    }

    // endregion
}
