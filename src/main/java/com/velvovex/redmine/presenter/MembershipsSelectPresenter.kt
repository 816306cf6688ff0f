/*
 * Supplies the list of memberships a user can pick from, always headed by an entry for the current
 * user. onCreate shows only that entry when the view has no project id. Otherwise it calls
 * onRefresh, which fetches up to 100 memberships for the project and passes the response through
 * filter before handing it to the view. filter drops the current user's own membership and keeps
 * other users. Unless the view asks for members only, it also adds groups, deduplicated by name.
 * Loading is shown before the request and hidden on both success and error.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.db.Account
import com.velvovex.redmine.domain.dto.memberships.Member
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.domain.dto.user.Role
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.view.BaseView

class MembershipsSelectPresenter(private val mView: IMemberships) : BasePresenter() {

    companion object {

        private const val TAG = "MembershipsSelectPresenter"
        private const val BUNDLE_MEMBERSHIPS = "BUNDLE_MEMBERS"
    }

    interface IMemberships : BaseView {
        fun showLoading()
        fun hideLoading()
        fun showEmptyList()
        fun projectId(): String?
        fun isOnlyMember(): Boolean?
        fun showMemberships(items: MutableList<Membership>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // A null or empty project id skips the network call, so the list holds only the current
        // user.
        if (mView.projectId().isNullOrEmpty()) {

            val members: MutableList<Membership> = arrayListOf(createMe())
            mView.showMemberships(members)
        } else {

            onRefresh()
        }
    }

    fun onRefresh() {

        fetchMembershipsForProjects()
    }

    private fun fetchMembershipsForProjects() {

        val query: MutableMap<String, String> = HashMap()
        query["limit"] = "100"

        mView.showLoading()

        val memberships = api.getMembershipsForProject(mView.projectId(), query)
        addSubscription(
                memberships.subscribe(
                        {
                            mView.hideLoading()

                            mView.showMemberships(filter(it.memberships))
                        },
                        {
                            ErrorRouteHelper.route(mView, it)
                            mView.hideLoading()
                        }))
    }

    private fun filter(items: MutableList<Membership>?): MutableList<Membership> {

        // Entries with no user id, such as group memberships, are dropped here, and so is the
        // current user's own entry, since createMe already puts that user at the head.
        val members = items?.filter { it.user?.id != null && it.user?.id != App.preference.userId }?.toMutableList()
        val groups = items?.filter { it.group != null }?.toMutableList()

        val results: MutableList<Membership> = arrayListOf(createMe())

        results.addAll(members ?: mutableListOf())

        // A null answer is treated like true: groups are added only when isOnlyMember returns
        // exactly false.
        if (mView.isOnlyMember() == false) {
            // fill map

            val filteredGroups = HashMap<String?, Membership>()

            groups?.forEach {

                // Keyed by group name, so a later entry with the same name replaces an earlier
                // one. For example, users 1 (me) and 2 plus group A twice give [me, 2, second A].
                filteredGroups[it.group?.name] = it
            }

            if (!filteredGroups.isNullOrEmpty()) {

                results.addAll(filteredGroups.values)
            }
        }

        return results
    }

    private fun createMe(): Membership {

        val user = Account.getCurrent()
        val me = Membership()

        // The id comes from preferences and the name from the current Account, and the single role
        // carries a localized label.
        val userId = App.preference.userId

        me.user = Member(userId, user.name)
        me.roles = arrayListOf(Role(name = R.string.issue_create_member_me.string()))

        return me
    }
}
