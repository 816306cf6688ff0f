/*
 * Backs the settings screen of a widget whose filter is stored as a WidgetConfiguration. On start
 * it reads the saved configuration into the selected fields and renders it, or reports an
 * unauthorized error when the user is not logged in. Each selection handler updates its field,
 * loads the stored configuration, changes the matching properties, redraws every label through
 * showConfig and then saves. Status, priority and tracker dialogs open with the current
 * selections. The assignee and author pickers need a chosen project id first.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.db.WidgetConfiguration
import com.velvovex.redmine.domain.dto.DataEntity
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.view.BaseView

class WidgetConfigurePresenter(private val view: IWidgetConfigure) : BasePresenter() {

    /**
     * These selections are held in memory for opening pickers and dialogs. onCreate fills them
     * from the stored configuration and the onSelected handlers update them.
     */
    private var selectedProject: Entity? = null
    private var selectedAssignTo: Entity? = null
    /**
     * Placeholder label shown for any empty single selection or empty list.
     */
    private val noSelected = string(R.string.issue_create_no_select)
    private var selectedAuthor: Entity? = null
    private var selectedStatus: List<Entity> = ArrayList()
    private var selectedPriority: List<Entity> = ArrayList()
    private var selectedTracker: List<Entity> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (App.preference.logined) {
            val config = WidgetConfiguration.getConfig()
            selectedPriority = config.priorityList
            selectedStatus = config.statusList
            selectedTracker = config.trackerList
            // A stored id restores the selection even when its name is missing. In that case the
            // name is an empty string.
            config.projectId?.let { selectedProject = DataEntity(it, config.project ?: "") }
            config.assignToId?.let { selectedAssignTo = DataEntity(it, config.assignTo ?: "") }
            config.authorId?.let { selectedAuthor = DataEntity(it, config.author ?: "") }
            showConfig(config)
        } else {
            view.errorUnauthorized()
        }
        // Called in both branches, so the view learns that initialisation ended even when the user
        // is unauthorized.
        view.showFinishedInitParams()
    }
    /**
     * UI actions
     */
    fun clickSelectStatus() {
        view.showStatusDialog(selectedStatus)
    }

    fun clickSelectPriority() {
        view.showPriorityDialog(selectedPriority)
    }

    fun clickSelectTracker() {
        view.showTrackerDialog(selectedTracker)
    }

    fun clickSelectAssignTo() {
        // A null project and a null or empty id both count as no project, so the error is shown
        // instead of opening the picker.
        if (selectedProject?.id().isNullOrEmpty()) {
            view.showError(string(R.string.issue_create_select_project))
        } else {
            selectedProject?.id()?.let { view.openSelectedAssignTo(it) }
        }
    }

    fun clickSelectAuthor() {
        if (selectedProject?.id().isNullOrEmpty()) {
            view.showError(string(R.string.issue_create_select_project))
        } else {
            selectedProject?.id()?.let { view.openSelectedAuthor(it) }
        }
    }

    /**
     * Selected
     */
    fun onSelectedProject(id: String?, name: String?) {
        selectedProject = if (id.isNullOrEmpty()) {
            null
        } else {
            DataEntity(id, name ?: "")
        }
        val config = WidgetConfiguration.getConfig()
        config.project = name
        config.projectId = id
        // A new project makes the stored assignee invalid, so its id and name are cleared before
        // the config is shown and saved.
        config.assignToId = null
        config.assignTo = null
        showConfig(config)
        config.save()
    }

    fun onSelectedAuthor(id: String?, name: String?) {
        // A null or empty id clears the in-memory selection, but the name is still written to the
        // config as given.
        selectedAuthor = if (id.isNullOrEmpty()) {
            null
        } else {
            DataEntity(id, name ?: "")
        }
        val config = WidgetConfiguration.getConfig()
        config.author = name
        config.authorId = id
        showConfig(config)
        config.save()
    }

    fun onSelectedAssignTo(id: String?, name: String?) {
        selectedAssignTo = if (id.isNullOrEmpty()) {
            null
        } else {
            DataEntity(id, name ?: "")
        }
        val config = WidgetConfiguration.getConfig()
        config.assignTo = name
        config.assignToId = id
        showConfig(config)
        config.save()
    }

    /**
     * The given list replaces the whole selection. An empty list is stored as is and shows the
     * placeholder.
     */
    fun onSelectedTracker(list: List<Tracker>) {
        selectedTracker = list
        val config = WidgetConfiguration.getConfig()
        config.trackerList = list
        showConfig(config)
        config.save()
    }
    fun onSelectedStatus(list: List<Status>) {
        selectedStatus = list
        val config = WidgetConfiguration.getConfig()
        config.statusList = list
        showConfig(config)
        config.save()
    }
    fun onSelectedPriority(list: List<Priority>) {
        selectedPriority = list
        val config = WidgetConfiguration.getConfig()
        config.priorityList = list
        showConfig(config)
        config.save()
    }

    fun clearFilter() {
        // The stored configuration is cleared 350 ms later on the main looper, while a default
        // WidgetConfiguration is shown at once.
        Handler(Looper.getMainLooper()).postDelayed({
            WidgetConfiguration.clearConfig()
        }, 350)
        showConfig(WidgetConfiguration())
    }

    /**
     * Show data
     */
    private fun getSelectedEntityTitle(list: List<Entity>?): String {
        val res = StringBuilder()
        // Example: entities named A and B give "A, B", and a null or empty list gives the
        // placeholder text.
        if (list.isNullOrEmpty()) {
            res.append(noSelected)
        } else {
            list.forEachIndexed { index, entity ->
                res.append(entity.name())
                if (index != list.lastIndex) res.append(", ")
            }
        }
        return res.toString()
    }

    fun changeType(type: Int) {
        // Switching to my tasks drops project, assignee and author. Any type other than these two
        // is ignored.
        if (type == WidgetConfiguration.TYPE_MY_TASKS) {
            val config = WidgetConfiguration.getConfig()
            // If the type is already the stored one, the method returns without redrawing or
            // saving.
            if (config.type == type) return
            config.project = null
            config.projectId = null
            config.assignTo = null
            config.assignToId = null
            config.author = null
            config.authorId = null
            config.type = type
            showConfig(config)
            config.save()
        } else if (type == WidgetConfiguration.TYPE_PROJECT_TASKS) {
            val config = WidgetConfiguration.getConfig()
            if (config.type == type) return
            config.type = type
            showConfig(config)
            config.save()
        }
    }

    /**
     * Missing names fall back to the placeholder, and each list is joined by
     * getSelectedEntityTitle.
     */
    private fun showConfig(config: WidgetConfiguration) {
        view.showProject(config.project ?: noSelected)
        view.showAuthor(config.author ?: noSelected)
        view.showAssignTo(config.assignTo ?: noSelected)
        view.showType(config.type)
        view.showPriority(getSelectedEntityTitle(config.priorityList))
        view.showStatus(getSelectedEntityTitle(config.statusList))
        view.showTracker(getSelectedEntityTitle(config.trackerList))
    }
    interface IWidgetConfigure : BaseView {
        fun showPriorityDialog(list: List<Entity>)
        fun showTrackerDialog(list: List<Entity>)
        fun showStatusDialog(list: List<Entity>)
        fun showProject(name: String)
        fun showAuthor(name: String)
        fun showAssignTo(name: String)
        fun showStatus(status: String)
        fun showTracker(tracker: String)
        fun showPriority(priority: String)
        fun showType(typeId: Int)
        fun openSelectedAuthor(projectId: String)
        fun openSelectedAssignTo(projectId: String)
        fun showFinishedInitParams()
        fun showLoading()
        fun hideLoading()
    }

    companion object {
        private const val TAG = "WidgetConfigurePresenter"
    }
}
