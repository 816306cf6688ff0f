/*
 * Creates a project from form values the view supplies. It fills the tracker choices from locally
 * stored Tracker records or, when none are stored, from the server. createProject validates the
 * name and identifier, builds the project[...] form fields and sends the non-empty tracker ids as
 * extra arguments. fetchTrackers runs once from onCreate. Results reach the view through
 * IProjectCreate, and errors are passed to ErrorRouteHelper.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord
import java.util.HashMap

/**
 * Creates a new project and loads the available trackers.
 */

class ProjectCreatePresenter(private val mView: IProjectCreate) : BasePresenter() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fetchTrackers()
    }

    fun createProject() {
        val options = HashMap<String, String>()

        // A name needs at least two characters: "A" calls showInvalidName and stops, while "AB"
        // passes.
        if (mView.name().isNullOrEmpty() || mView.name()?.length!! <= 1) {
            mView.showInvalidName()
            return
        }
        options["project[name]"] = mView.name()!!

        if (mView.identifier().isNullOrEmpty()) {
            mView.showInvalidIdentifier()
            return
        }
        options["project[identifier]"] = mView.identifier()!!
        options["project[description]"] = mView.description()!!
        options["project[homepage]"] = mView.homepage()!!
        options["project[is_public]"] = mView.isPublic().toString()
        options["project[inherit_members]"] = mView.inheritMembers().toString()
        // The parent is optional and is sent only when the view gives a non-empty id.
        if (!mView.parentId().isNullOrEmpty()) {
            options["project[parent_id]"] = mView.parentId()!!
        }

        //tracker_ids
        val trackers = ArrayList<String>()
        // Blank ids are dropped. A null list leaves trackers empty, so no tracker ids are passed.
        mView.trackerIds()?.filterTo(trackers, { it.isNotEmpty() })


        mView.showLoading()
        val projectCreate = api.getProjectCreate(options, *trackers.toTypedArray())
        projectCreate.subscribe({
            Log.i(TAG, "Success")
            mView.showSuccessProjectCreated()
            mView.hideLoading()
        }, { throwable ->
            mView.hideLoading()
            Log.i(TAG, "Error")
            ErrorRouteHelper.route(mView, throwable)
        }
        ).let { addSubscription(it) }
    }

    //------------------------------
    //          Fetch
    //------------------------------
    private fun fetchTrackers() {
        val trackers : List<Tracker> = SugarRecord.listAll(Tracker::class.java)
        // Any stored tracker skips the network call entirely.
        if (trackers.isNotEmpty()) {
            mView.showTrackers(trackers)
            return
        }

        val disposable = api.issueTrackers()
                .subscribe({ dto ->
                    val items = dto.trackers

                    // A null or empty tracker list from the server shows nothing and stores
                    // nothing. Otherwise the items are shown and then saved in one transaction.
                    if (items.orEmpty().isNotEmpty()) {
                        mView.showTrackers(items!!)
                        SugarRecord.updateInTx(items)
                    }
                }, { throwable ->
                    ErrorRouteHelper.route(mView, throwable)
                })
        addSubscription(disposable)
    }

    //------------------------------
    //          Listener
    //------------------------------

    interface IProjectCreate : BaseView {
        /**
         * These getters are read by createProject while building the request, and each call asks
         * the view again.
         */
        fun name(): String?
        fun identifier(): String?
        fun description(): String?
        fun homepage(): String?
        fun isPublic(): Boolean
        fun inheritMembers(): Boolean
        fun parentId(): String?
        fun trackerIds(): ArrayList<String>?
        fun id(): String?
        fun showTrackers(trackers: List<Tracker>)
        fun showInvalidName()
        fun showInvalidIdentifier()
        fun showLoading()
        fun hideLoading()
        fun showSuccessProjectCreated()
    }

    companion object {
        private const val TAG = "ProjectCreatePresenter" }
}
