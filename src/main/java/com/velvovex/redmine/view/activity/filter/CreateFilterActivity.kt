/*
 * Builds a filter from tracker, status, priority, project and member choices, and saves it under a
 * name the user types. The presenter supplies the filter to edit and the tracker, status and
 * priority lists through the ICreateFilter callbacks. Each callback stores what it receives and
 * redraws through showFilter, so the fields come out right whichever arrives last. Dialog picks
 * write ids straight into filter, while project and member picks come back through
 * onActivityResult, keyed by the RC_ codes. Saving happens only from the name sheet, which then
 * finishes the activity with RESULT_OK.
 */
package com.velvovex.redmine.view.activity.filter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElCreateFilterBinding
import com.velvovex.redmine.databinding.ElDialogFilterNameBinding
import com.velvovex.redmine.domain.db.Filter
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.ids
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.CreateFilterPresenter
import com.velvovex.redmine.view.activity.BaseActivity
import com.velvovex.redmine.view.activity.SelectMembershipsActivity
import com.velvovex.redmine.view.activity.SelectProjectActivity
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog
import com.velvovex.redmine.view.dialog.SelectPriorityDialog
import com.velvovex.redmine.view.dialog.SelectStatusDialog
import com.velvovex.redmine.view.dialog.SelectTrackerDialog

/** Creates a local filter, or edits the one in `bundle_filter_id`; it is saved under a name. */
class CreateFilterActivity : BaseActivity<ElCreateFilterBinding>(), CreateFilterPresenter.ICreateFilter,
    View.OnClickListener {

    private val presenter = CreateFilterPresenter(this)
    /**
     * The filter being built: a blank one for a new filter, replaced whole by showModeEdit when
     * editing. Every pick writes into it, and showFilter reads only from it and the three lists
     * below.
     */
    private var filter = Filter()
    /**
     * Full lists from the presenter, used only to turn the filter's stored ids into names and
     * dialog preselections. While a list is still empty its field shows nothing, even if the
     * filter holds ids for it.
     */
    private var trackers = listOf<Tracker>()
    private var statuses = listOf<Status>()
    private var priorities = listOf<Priority>()

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ElCreateFilterBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        with(binding) {
            // Every input and the save button share onClick, which tells them apart by view id.
            listOf(inputTracker, inputStatus, inputPriority, inputProject, inputAuthor, inputAssignTo, inputWatcher, btnSave)
                .forEach { it.setOnClickListener(this@CreateFilterActivity) }
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onClick(view: View) {
        // Any clicked view not matched above is one of the three member fields. Its request code
        // is its index in MEMBER_FIELDS plus one: input_assign_to at index 1 gives 2, which is
        // RC_ASSIGN_TO. Member pickers need a project id, so without one only a toast is shown.
        when (view.id) {
            // Each dialog opens with the items whose ids the filter already holds, and its
            // callback replaces the whole id list with the new choice before redrawing.
            R.id.input_tracker -> SelectTrackerDialog(this, true, R.string.issue_create_select_tracker,
                picked(trackers, filter.trackerIds)) { filter.trackerIds = ArrayList(it.ids()); showFilter() }.show()
            R.id.input_status -> SelectStatusDialog(this, true, R.string.issue_create_select_status,
                picked(statuses, filter.statusIds)) { filter.statusIds = ArrayList(it.ids()); showFilter() }.show()
            R.id.input_priority -> SelectPriorityDialog(this, true, R.string.issue_create_select_priority,
                picked(priorities, filter.priorityIds)) { filter.priorityIds = ArrayList(it.ids()); showFilter() }.show()
            R.id.input_project -> startActivityForResult(SelectProjectActivity.createIntent(this), RC_PROJECT)
            R.id.btn_save -> showNameDialog()
            // author, assignee and watcher are members of the chosen project
            else -> if (filter.projectId == null) toast(R.string.issue_create_select_project)
            else startActivityForResult(SelectMembershipsActivity.createIntent(this, filter.projectId, false),
                MEMBER_FIELDS.indexOf(view.id) + 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data leaves the filter untouched and skips the
        // redraw.
        if (resultCode != RESULT_OK || data == null) return
        // The member id arrives as an Int and is stored as text, so a missing extra gives "0". It
        // is read for every request code, though only the member branches use it.
        val memberId = data.getIntExtra("bundle_member_id", 0).toString()
        val member = data.getStringExtra("bundle_member_name")
        when (requestCode) {
            RC_PROJECT -> {
                // The project id set here is what later lets the member fields open, and it is
                // passed to the member picker.
                filter.projectId = data.getStringExtra("bundle_project_id")
                filter.project = data.getStringExtra("bundle_project_name")
            }
            RC_AUTHOR -> { filter.authorId = memberId; filter.author = member }
            RC_ASSIGN_TO -> { filter.assignToId = memberId; filter.assignTo = member }
            RC_WATCHER -> { filter.watcherId = memberId; filter.watcher = member }
        }
        showFilter()
    }

    /**
     * Never null: a missing extra becomes an empty string.
     */
    override fun filterId(): String = intent.getStringExtra("bundle_filter_id").orEmpty()

    /**
     * Creating starts from the blank filter, so this only draws it.
     */
    override fun showModeCreate() = showFilter()

    override fun showModeEdit(filter: Filter) {
        this.filter = filter
        showFilter()
    }

    /**
     * Storing and then redrawing lets ids already held by an edited filter appear as names once
     * the list arrives.
     */
    override fun showIssueTrackers(trackers: List<Tracker>) {
        this.trackers = trackers
        showFilter()
    }

    override fun showIssueStatuses(statuses: List<Status>) {
        this.statuses = statuses
        showFilter()
    }

    override fun showIssuePriority(priorities: List<Priority>) {
        this.priorities = priorities
        showFilter()
    }

    /**
     * No loading indicator is shown on this screen.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * Keeps the order of list and drops ids that list lacks: trackers Bug "1", Feature "2",
     * Support "3" with ids ["3", "1"] give [Bug, Support].
     */
    private fun <T : Entity> picked(list: List<T>, ids: List<String>): List<T> = list.filter { it.id() in ids }

    private fun showFilter() = with(binding) {
        // Names are joined with the default ", " separator, and a null name adds an empty entry.
        inputTracker.setText(picked(trackers, filter.trackerIds).joinToString { it.name().orEmpty() })
        inputStatus.setText(picked(statuses, filter.statusIds).joinToString { it.name().orEmpty() })
        inputPriority.setText(picked(priorities, filter.priorityIds).joinToString { it.name().orEmpty() })
        inputProject.setText(filter.project)
        inputAuthor.setText(filter.author)
        inputAssignTo.setText(filter.assignTo)
        inputWatcher.setText(filter.watcher)
    }

    // A filter without a name is not saved
    private fun showNameDialog() {
        // A fresh sheet is inflated on each save tap and prefilled with the current name when
        // editing.
        val sheet = ElDialogFilterNameBinding.inflate(layoutInflater)
        val dialog = RoundedBottomSheetDialog(this, sheet.root)
        sheet.inputName.setText(filter.filterName)
        sheet.tvFilterNameClose.setOnClickListener { dialog.dismiss() }
        sheet.tvFilterNameSave.setOnClickListener {
            // A blank or spaces-only name shows an error and keeps the sheet open, so only a
            // non-empty trimmed name reaches saveFilter.
            val name = sheet.inputName.text.toString().trim()
            if (name.isEmpty()) {
                sheet.inputLayoutName.error = getString(R.string.filter_name_empty)
            } else {
                Filter.saveFilter(name, filter)
                dialog.dismiss()
                // The caller learns of the save through RESULT_OK. Closing the sheet instead
                // leaves the activity open with nothing saved.
                setResult(RESULT_OK)
                finish()
            }
        }
        dialog.show()
    }

    companion object {
        /**
         * Request codes for startActivityForResult. Codes 1 to 3 must stay in the order of
         * MEMBER_FIELDS, because onClick maps the fields to them by index.
         */
        private const val RC_PROJECT = 0
        private const val RC_AUTHOR = 1
        private const val RC_ASSIGN_TO = 2
        private const val RC_WATCHER = 3
        private val MEMBER_FIELDS = listOf(R.id.input_author, R.id.input_assign_to, R.id.input_watcher)
    }
}
