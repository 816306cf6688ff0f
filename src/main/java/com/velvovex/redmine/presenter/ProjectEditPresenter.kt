/*
 * Loads a project's details and the available trackers for an edit screen, then validates the
 * view's form fields and submits them as bracketed project parameters. onCreate starts both loads
 * at once, and each reports back to the view on its own. Trackers come from the local Sugar
 * database when any are stored; otherwise they come from the API and are saved. editProject stops
 * at the first invalid field, shows that error and makes no API call.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log

import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.view.BaseView
import com.orm.SugarRecord

class ProjectEditPresenter(private val mView: IProjectEdit) : BasePresenter() {

	companion object {
		private const val TAG = "ProjectEditPresenter"
		private const val BUNDLE_PROJECT = "bundle_project"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		fetchProjectDetail()
		fetchTrackers()
	}

	private fun fetchProjectDetail() {
		mView.showLoading()
		val observable = api.getProjectDetail(mView.id())
		observable
				.subscribe({
					mView.showProjectDetail(it.project)
					mView.hideLoading()
				}, {
					ErrorRouteHelper.route(mView, it)
					mView.hideLoading()
				})
				.also { addSubscription(it) }
	}

	fun editProject() {
		val query = HashMap<String, String>()
		val validName = mView.name()
		// A name needs at least two characters, so "a" is rejected.
		if (!validName.isNullOrEmpty() && validName.length > 1) {
			query["project[name]"] = validName
		} else {
			mView.showInvalidName()
			return
		}
		val validIdentifier = mView.identifier()
		// The identifier is checked only after the name passes, so at most one error is shown.
		if (!validIdentifier.isNullOrEmpty()) {
			query["project[identifier]"] = validIdentifier
		} else {
			mView.showInvalidIdentifier()
			return
		}
		// Description and homepage are sent even when empty, unlike parent_id, which is left out
		// when empty.
		query["project[description]"] = mView.description()
		query["project[homepage]"] = mView.homepage()
		query["project[is_public]"] = mView.isPublic().toString()
		query["project[inherit_members]"] = mView.inheritMembers().toString()
		val parentId = mView.parentId()
		if (!parentId.isNullOrEmpty()) {
			query["project[parent_id]"] = parentId
		}

		val arrayData = arrayListOf<String>()
		// Empty tracker ids are dropped, and a null list sends none; the remainder are passed as
		// varargs.
		mView.trackerIds()?.forEach {
			if (it.isNotEmpty()) {
				arrayData.add(it)
			}
		}

		// Loading is shown only after validation passes.
		mView.showLoading()
		val observable = api.getProjectEdit(mView.id(), query, *arrayData.toTypedArray())
		observable
				.subscribe({
					Log.i(TAG, "Success")
					mView.showSuccessProjectEdited()
					mView.hideLoading()
				}, {
					Log.i(TAG, "Error")
					mView.hideLoading()
					ErrorRouteHelper.route(mView, it)
				})
				.also { addSubscription(it) }
	}

	private fun fetchTrackers() {
		val trackersDb = SugarRecord.listAll(Tracker::class.java)
		if (trackersDb.isNullOrEmpty()) {
			api.issueTrackers()
					.subscribe({
						if (!it.trackers.isNullOrEmpty()) {
							mView.showTrackers(it.trackers)
							// The trackers are shown before they are stored, and once stored,
							// later calls read them from the database instead of the API.
							SugarRecord.updateInTx(it.trackers)
						}
					}, {
						ErrorRouteHelper.route(mView, it)
					})
					.also { addSubscription(it) }
		} else {
			mView.showTrackers(trackersDb)
		}
	}

	interface IProjectEdit : BaseView {
		fun showLoading()

		fun hideLoading()

		fun id(): String?

		fun name(): String?

		fun identifier(): String?

		fun description(): String

		fun homepage(): String

		fun isPublic(): Boolean

		fun inheritMembers(): Boolean

		fun parentId(): String?

		fun trackerIds(): ArrayList<String>?

		fun showTrackers(trackers: List<Tracker>)

		fun showProjectDetail(project: Project)

		fun showInvalidName()

		fun showInvalidIdentifier()

		fun showSuccessProjectEdited()
	}

}
