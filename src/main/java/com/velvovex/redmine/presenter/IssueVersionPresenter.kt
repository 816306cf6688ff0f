/*
 * Loads a project's versions through the api, groups them by status and gives the view one flat
 * list with a header row before each non-empty group, in the order open, locked, closed. Both
 * onCreate and onRefresh run the same fetch. Each fetch shows loading first, hides it on success
 * or error, and registers its subscription through addSubscription. Errors go to ErrorRouteHelper
 * together with the view.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle

import com.velvovex.redmine.R
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.dto.versions.VersionStatus
import com.velvovex.redmine.domain.vo.VersionSection
import com.velvovex.redmine.view.BaseView

class IssueVersionPresenter(private val mView: IVersion) : BasePresenter() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fetchIssueVersion()
    }

    /**
     * Производим рефреш данных
     */
    fun onRefresh() {
        fetchIssueVersion()
    }

    /**
     * Запрашиваем версии
     */
    private fun fetchIssueVersion() {
        mView.showLoading()

        val versionsObservable = api.getIssueVersions(mView.projectId())
        val subscribe = versionsObservable.subscribe({ versionsDto ->
            mView.hideLoading()

            // A null or empty versions list leads to showEmptyList rather than a list with only
            // headers.
            if (versionsDto.versions != null && !versionsDto.versions.isEmpty()) {

                val closed = ArrayList<Version>()
                val open = ArrayList<Version>()
                val locked = ArrayList<Version>()


                // Versions whose status is none of the three listed fall into the else branch and
                // are dropped.
                for (version in versionsDto.versions) {
                    when (version.status) {
                        VersionStatus.OPEN -> open.add(version)
                        VersionStatus.LOCKED -> locked.add(version)
                        VersionStatus.CLOSED -> closed.add(version)
                        else -> {}
                    }
                }

                val finalVersions = generateList(open, closed, locked)
                // If every version had another status, finalVersions is empty, and the view gets
                // neither showIssuesVersions nor showEmptyList.
                if (!finalVersions.isEmpty()) {
                    mView.showIssuesVersions(finalVersions)
                }
            } else {
                mView.showEmptyList()
            }
        }) { throwable ->
            mView.hideLoading()
            ErrorRouteHelper.route(mView, throwable)
        }
        addSubscription(subscribe)
    }

    /**
     * Сортируем в нужном порядке и строим список, нужно для хидара.
     */
    private fun generateList(open: List<Version>, closed: List<Version>, locked: List<Version>): List<VersionSection> {
        // For example, 2 open, 0 locked and 1 closed give five rows: open header, two open rows,
        // closed header, one closed row.
        val models = ArrayList<VersionSection>()
        if (!open.isEmpty()) {
            models.add(VersionSection(true, R.string.version_issues_open))

            for (versionOpen in open) {
                models.add(VersionSection(versionOpen, false))
            }
        }

        if (!locked.isEmpty()) {
            models.add(VersionSection(true, R.string.version_issues_locked))

            for (versionlocked in locked) {
                models.add(VersionSection(versionlocked, false))
            }
        }

        if (!closed.isEmpty()) {
            models.add(VersionSection(true, R.string.version_issues_closed))

            for (versionclosed in closed) {
                // Only closed rows pass true as the second argument; open and locked rows pass
                // false.
                models.add(VersionSection(versionclosed, true))
            }
        }
        return models
    }

    interface IVersion : BaseView {

        fun showLoading()

        fun hideLoading()

        /**
         * The returned id, possibly null, is passed to getIssueVersions as it is.
         */
        fun projectId(): String?

        fun showEmptyList()

        fun showIssuesVersions(list: List<VersionSection>)
    }

    companion object {

        private val TAG = "IssueVersionPresenter"
    }
}
