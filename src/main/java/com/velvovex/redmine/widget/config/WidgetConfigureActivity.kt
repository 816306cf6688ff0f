/*
 * Edits the settings of one home-screen widget: task type, project, assignee, author, status,
 * tracker and priority. Every pick is forwarded to the presenter, which stores it and calls back
 * the show methods to refresh the fields. Project and member picks come back through
 * onActivityResult, keyed by request code; status, tracker and priority use dialogs. The refresh
 * button redraws the widgets and returns the widget id as RESULT_OK, which closes the screen.
 */
package com.velvovex.redmine.widget.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElWidgetConfigBinding
import com.velvovex.redmine.domain.db.WidgetConfiguration
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.presenter.WidgetConfigurePresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.activity.SelectMembershipsActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity
import com.velvovex.redmine.view.dialog.SelectPriorityDialog
import com.velvovex.redmine.view.dialog.SelectStatusDialog
import com.velvovex.redmine.view.dialog.SelectTrackerDialog

/** Sets up the home-screen widget: opened when the widget is placed and by its settings button. */
class WidgetConfigureActivity : BaseActivity<ElWidgetConfigBinding>(), WidgetConfigurePresenter.IWidgetConfigure {

    /**
     * Holds this activity as its view, so its callbacks can reach the view methods below.
     */
    private val presenter = WidgetConfigurePresenter(this)

    /**
     * No up arrow: the screen is left through the refresh button or back.
     */
    override val isHomeAsUpEnabled: Boolean = false

    override fun createViewBinding(inflater: LayoutInflater): ElWidgetConfigBinding =
        ElWidgetConfigBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // Runs after the base UI setup, so the binding already exists when the presenter starts
        // calling back.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // Lets the presenter end its own work once the screen is no longer visible.
        presenter.onStop()
    }

    /**
     * Field listeners are wired only when the presenter calls this, so fields cannot be tapped
     * before then.
     */
    override fun showFinishedInitParams() {
        with(binding) {
            // The project picker is an activity. Its result arrives in onActivityResult under
            // PROJECT_CODE.
            inputProject.setOnClickListener {
                startActivityForResult(SelectProjectActivity.createIntent(this@WidgetConfigureActivity), PROJECT_CODE)
            }
            // These taps go through the presenter, which answers with one of the dialog or open
            // callbacks below.
            inputAssignTo.setOnClickListener { presenter.clickSelectAssignTo() }
            inputAuthor.setOnClickListener { presenter.clickSelectAuthor() }
            inputStatus.setOnClickListener { presenter.clickSelectStatus() }
            inputTracker.setOnClickListener { presenter.clickSelectTracker() }
            inputPriority.setOnClickListener { presenter.clickSelectPriority() }
            // Any checked id other than the project-tasks button counts as my tasks.
            rgWidgetTasks.setOnCheckedChangeListener { _, checkedId ->
                presenter.changeType(if (checkedId == R.id.rb_project_tasks)
                    WidgetConfiguration.TYPE_PROJECT_TASKS else WidgetConfiguration.TYPE_MY_TASKS)
            }
            btnRefresh.setOnClickListener {
                // Redraws the widgets before returning, so they pick up the saved settings.
                Utils.updateWidget(this@WidgetConfigureActivity)
                // Falls back to INVALID_APPWIDGET_ID when the screen was opened without a widget
                // id.
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                // RESULT_OK with EXTRA_APPWIDGET_ID is the standard app-widget answer that lets a
                // newly placed widget stay on the home screen.
                setResult(Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
                finish()
            }
        }
    }

    /**
     * The presenter supplies the list, and the chosen status goes back to it.
     */
    override fun showStatusDialog(list: List<Entity>) {
        SelectStatusDialog(this, true, R.string.issue_create_select_status, list) { presenter.onSelectedStatus(it) }.show()
    }

    /**
     * The presenter supplies the list, and the chosen tracker goes back to it.
     */
    override fun showTrackerDialog(list: List<Entity>) {
        SelectTrackerDialog(this, true, R.string.issue_create_select_tracker, list) { presenter.onSelectedTracker(it) }.show()
    }

    /**
     * The presenter supplies the list, and the chosen priority goes back to it.
     */
    override fun showPriorityDialog(list: List<Entity>) {
        SelectPriorityDialog(this, true, R.string.issue_create_select_priority, list) { presenter.onSelectedPriority(it) }.show()
    }

    /**
     * Both member pickers open the same activity. Only the request code decides whether the result
     * sets the assignee or the author.
     */
    override fun openSelectedAssignTo(projectId: String) {
        startActivityForResult(SelectMembershipsActivity.createIntent(this, projectId), ASSIGN_TO_CODE)
    }

    /**
     * Same member picker as the assignee, told apart by AUTHOR_CODE.
     */
    override fun openSelectedAuthor(projectId: String) {
        startActivityForResult(SelectMembershipsActivity.createIntent(this, projectId), AUTHOR_CODE)
    }

    /**
     * The presenter passes names to these show methods, and they only write the field text.
     */
    override fun showProject(name: String) = binding.inputProject.setText(name)

    override fun showAuthor(name: String) = binding.inputAuthor.setText(name)

    override fun showAssignTo(name: String) = binding.inputAssignTo.setText(name)

    override fun showStatus(status: String) = binding.inputStatus.setText(status)

    override fun showTracker(tracker: String) = binding.inputTracker.setText(tracker)

    override fun showPriority(priority: String) = binding.inputPriority.setText(priority)

    // A project, its assignee and author are picked only for a project's tasks
    override fun showType(typeId: Int) {
        // With my tasks, the three fields are hidden but their values are left as they were.
        val isProject = typeId == WidgetConfiguration.TYPE_PROJECT_TASKS
        with(binding) {
            (if (isProject) rbProjectTasks else rbMyTasks).isChecked = true
            inputLayoutProject.gone(!isProject)
            inputLayoutAssignTo.gone(!isProject)
            inputLayoutAuthor.gone(!isProject)
        }
    }

    /**
     * The loader dialog comes from BaseActivity.
     */
    override fun showLoading() = mLoaderDialog.show()

    override fun hideLoading() = mLoaderDialog.dismiss()

    /**
     * Routes picker results to the presenter by request code. Unknown codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // A missing member id reads as 0 and becomes "0". Both member values are read even for the
        // project result, where they go unused.
        val memberId = data.getIntExtra("bundle_member_id", 0).toString()
        val memberName = data.getStringExtra("bundle_member_name")
        // The project id and name keys differ from the member keys, so each picker must return its
        // own extras.
        when (requestCode) {
            PROJECT_CODE -> presenter.onSelectedProject(
                data.getStringExtra("bundle_project_id"), data.getStringExtra("bundle_project_name"))
            ASSIGN_TO_CODE -> presenter.onSelectedAssignTo(memberId, memberName)
            AUTHOR_CODE -> presenter.onSelectedAuthor(memberId, memberName)
        }
    }

    companion object {
        /**
         * The three codes must stay distinct, because onActivityResult tells the pickers apart by
         * them alone.
         */
        private const val PROJECT_CODE = 1
        private const val ASSIGN_TO_CODE = 2
        private const val AUTHOR_CODE = 3
    }
}
