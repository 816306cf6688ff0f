/*
 * Screen for editing an existing project whose id arrives in the intent extra "bundle_project_id".
 * ProjectEditPresenter loads the available trackers and the project, delivering them through
 * showTrackers and showProjectDetail. On the update button it reads the current form through the
 * IProjectEdit getters. showTrackers has to run before showProjectDetail, because the latter ticks
 * already-assigned trackers in selectedItems, which showTrackers creates. The identifier is shown
 * but locked, the parent comes from a picker screen and trackers from a multi-choice dialog. On
 * success the activity returns RESULT_OK and closes.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityEditProjectBinding
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.ProjectEditPresenter
import java.util.ArrayList
import java.util.HashMap

class ProjectEditActivity : BaseActivity<ActivityEditProjectBinding>(),
    ProjectEditPresenter.IProjectEdit {

    override val isHomeAsUpEnabled = true

    private var parentId: String? = null
    /**
     * Stays empty until the tracker dialog is confirmed; showProjectDetail ticks boxes and fills
     * the text but adds no ids here.
     */
    private var trackerIds = ArrayList<String>()
    /**
     * Parallel to trackerList by index; it is lateinit and assigned in showTrackers.
     */
    private lateinit var selectedItems: BooleanArray
    private var trackerList = listOf<Tracker>()
    /**
     * True from opening the tracker dialog until its OK button is pressed; it is written into the
     * saved state under SHOW_TRACKER_DIALOG.
     */
    private var isShowTrackerDialog = false
    private val presenter = ProjectEditPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater) =
        ActivityEditProjectBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.project_edit_title)
        initListener()
        presenter.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHOW_TRACKER_DIALOG, isShowTrackerDialog)
        // The presenter writes its own state into the same bundle after the activity's flag.
        presenter.onSaveInstanceState(outState)
    }

    private fun initListener() {
        with(binding.layout) {
            // The checkbox is hidden, yet inheritMembers() still reports its checked state.
            checkInheritMembers.gone(true)
            btnProjectCreate.setText(R.string.issue_edit_task_update)
            btnProjectCreate.setOnClickListener {
                presenter.editProject()
            }
            inputTrackers.setOnClickListener {
                showTrackerDialog()
            }
            inputSubproject.setOnClickListener {
                val intent = SelectProjectActivity.createIntent(this@ProjectEditActivity)
                startActivityForResult(intent, PROJECT_RESULT_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PROJECT_RESULT_CODE && resultCode == RESULT_OK) {
            val parentIdReceived = data?.getStringExtra("bundle_project_id")
            val projectName = data?.getStringExtra("bundle_project_name")
            // A result without an id leaves both the stored parent and the field unchanged, so the
            // previous parent is kept.
            if (parentIdReceived != null) {
                parentId = parentIdReceived
                with(binding.layout.inputLayoutSubproject) {
                    editText?.setText(projectName)
                }
            }
        }
    }

    override fun showLoading() {
        mLoaderDialog.show()
    }

    override fun hideLoading() {
        mLoaderDialog.dismiss()
    }

    override fun showProjectDetail(project: Project) {
        with(binding.layout) {
            inputName.setText(project.name)
            // The identifier cannot be edited here, but identifier() still returns its text.
            inputIdentifier.isEnabled = false
            inputIdentifier.setText(project.identifier)
            inputDescription.setText(project.description ?: "")
            inputHomePage.setText(project.homepage ?: "")
            // Null fields fall back to empty text and an unchecked public box.
            checkIsPublic.isChecked = project.isPublic ?: false
            inputSubproject.setText(project.parent?.name ?: "")
        }

        // For trackers already attached to the project, their names fill the field and their ids
        // are collected as string keys for matching.
        project.trackers?.let {
            val indexTrackers = HashMap<String, Boolean>()
            val value = StringBuilder()
            for (tracker in it) {
                value.append(tracker.name).append(", ")
                indexTrackers[tracker.id.toString()] = true
            }

            with(binding.layout.inputLayoutTrackers) {
                this.editText?.setText(value.toString())
            }

            // Matches each available tracker's idTracker against the collected ids as strings. For
            // example, project trackers 1 and 3 against an available list [1, 2, 3] tick positions
            // 0 and 2. This depends on selectedItems already existing.
            trackerList.forEachIndexed { index, tracker ->
                if (indexTrackers.containsKey(tracker.idTracker.toString())) {
                    selectedItems[index] = true
                }
            }
        }
    }

    override fun showSuccessProjectEdited() {
        Utils.showToast(this, R.string.project_success_edited)
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showTrackers(trackers: List<Tracker>) {
        trackerList = trackers
        // Resets every check; if this ran after showProjectDetail, the ticks set there would be
        // lost.
        selectedItems = BooleanArray(trackerList.size)
    }

    override fun id(): String? {
        return intent.getStringExtra("bundle_project_id")
    }

    override fun name(): String? {
        return binding.layout.inputName.text.toString()
    }

    override fun identifier(): String? {
        return binding.layout.inputIdentifier.text.toString()
    }

    override fun showInvalidIdentifier() {
        toast(R.string.project_invalid_identifier)
    }

    override fun showInvalidName() {
        toast(R.string.project_invalid_name)
    }

    override fun description(): String {
        return binding.layout.inputDescription.text.toString()
    }

    override fun homepage(): String {
        return binding.layout.inputHomePage.text.toString()
    }

    override fun isPublic(): Boolean {
        return binding.layout.checkIsPublic.isChecked
    }

    override fun parentId(): String? {
        return parentId
    }

    override fun inheritMembers(): Boolean {
        return binding.layout.checkInheritMembers.isChecked
    }

    override fun trackerIds(): ArrayList<String> {
        return trackerIds
    }

    override fun onDestroy() {
        presenter.onStop()
        super.onDestroy()
    }

    /**
     * Вывод выпадающего списка трекеров
     */
    private fun showTrackerDialog() {
        // Set even when the list is empty and no dialog appears.
        isShowTrackerDialog = true
        if (trackerList.isNotEmpty()) {
            val trackerNames = Array(trackerList.size) { i -> trackerList[i].name }
            val builder = AlertDialog.Builder(this)
            // The dialog writes toggles directly into selectedItems, so the listener can stay
            // empty.
            builder.setMultiChoiceItems(trackerNames, selectedItems) { dialog, which, isChecked -> }
            builder.setPositiveButton(android.R.string.ok) { dialog, which ->
                trackerIds = ArrayList<String>()
                val value = StringBuilder()
                isShowTrackerDialog = false
                // Only checked positions add their id and name; with nothing checked, trackerIds
                // is empty and the field gets "".
                for (i in selectedItems.indices) {
                    if (selectedItems[i]) {
                        val tracker = trackerList[i]
                        trackerIds.add(tracker.idTracker.toString())
                        value.append(tracker.name).append(", ")
                    }
                }
                with(binding.layout.inputLayoutTrackers) {
                    this.editText?.setText(value.toString())
                }
                dialog.dismiss()
            }

            builder.setTitle(R.string.issue_create_select_tracker)
            builder.create().show()
        }
    }

    companion object {
        private const val PROJECT_RESULT_CODE = 0
        /**
         * Bundle key under which isShowTrackerDialog is saved.
         */
        private const val SHOW_TRACKER_DIALOG = "show_tracker_dialog"

        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(context: Context, id: Int?) {
            // The Int is converted with toString(), so a null id is passed on as the text "null".
            start(context, id.toString())
        }

        @JvmStatic
        fun createIntent(context: Context, id: String?): Intent {
            val intent = Intent(context, ProjectEditActivity::class.java)
            // id() reads this back as the project to edit.
            intent.putExtra("bundle_project_id", id)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }
}
