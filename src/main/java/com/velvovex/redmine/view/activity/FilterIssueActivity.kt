/*
 * Collects issue filter choices (tracker, status, priority, project, assignee, author and
 * last-update date) and hands them back to the caller as string extras on a RESULT_OK intent.
 * After setUI starts the presenter, the presenter fills the status, priority and tracker lists
 * through the IFilterIssue callbacks, and the choice dialogs read those lists. Project, assignee
 * and author are picked in other activities and come back through onActivityResult, routed by
 * request code. The assignee and author pickers need a project id, taken from this screen's own
 * pick or, failing that, from the starting intent. Each selection is kept as a nullable string,
 * where null means no filter on that field.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityFilterIssueBinding
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.FilterIssuePresenter
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Serves as its own click listener for every input and as the date picker's callback, so onClick
 * and onDateSet are the entry points for user input.
 */
class FilterIssueActivity : BaseActivity<ActivityFilterIssueBinding >(),
    FilterIssuePresenter.IFilterIssue,
    DatePickerDialog.OnDateSetListener,
    View.OnClickListener {

    /**
     * Constructed with this activity as its view; it is started in setUI and stopped in onDestroy.
     */
    private val presenter = FilterIssuePresenter(this)
    /**
     * These three lists stay empty until the presenter's callbacks arrive, and the dialogs index
     * them by the clicked row, so a dialog opened earlier has no rows.
     */
    private var statusList = listOf<Status>()
    private var priorityList = listOf<Priority>()
    private var trackerList = listOf<Tracker>()

    /**
     * Ids are stored as strings because they are put into the result intent as they are; null
     * leaves that extra empty.
     */
    private var issueTrackerId: String? = null
    private var issueStatusId: String? = null
    private var issuePriorityId: String? = null
    /**
     * Only set by a pick in SelectProjectActivity. The projectId() override adds the intent
     * fallback, but the result intent carries this field itself.
     */
    private var projectId: String? = null
    private var issueAssignId: String? = null
    private var issueAuthorId: String? = null
    /**
     * Kept in yyyy-MM-dd form for the result, while the input field shows dd.MM.yyyy.
     */
    private var mDateUpdate: String? = null

    private var datePickerDialog: DatePickerDialog? = null

    override fun createViewBinding(inflater: LayoutInflater): ActivityFilterIssueBinding =
        ActivityFilterIssueBinding.inflate(inflater)

    override val isHomeAsUpEnabled: Boolean = true

    /**
     * Listeners and the fixed-project layout are set before the presenter starts, so the screen is
     * fully wired before any data arrives.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        initListener()
        updateUiFixedProject()
        presenter.onCreate()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.input_tracker -> {
                App.getInstance().trackEvent("issue", "open_tracker_dialog", "Open")
                showTrackerDialog()
            }

            R.id.input_status -> {
                App.getInstance().trackEvent("issue", "open_status_dialog", "Open")
                showStatusDialog()
            }

            R.id.input_priority -> {
                App.getInstance().trackEvent("issue", "open_priority_dialog", "Open")
                showPriorityDialog()
            }

            R.id.input_project ->
                startActivityForResult(SelectProjectActivity.createIntent(this), PROJECT_RESULT_CODE)

            R.id.input_assign_to -> {
                // Members can only be listed for a known project, so without one the picker is not
                // opened and a hint is shown instead.
                if (projectId() != null) {
                    startActivityForResult(
                        SelectMembershipsActivity.createIntent(this, projectId(), false),
                        ISSUE_ASSIGN_TO_CODE
                    )
                } else {
                    toast(R.string.issue_create_select_project)
                }
            }

            R.id.input_author -> {
                if (projectId() != null) {
                    // This is the same picker as for the assignee, with a different request code
                    // so the result lands in the author branch.
                    startActivityForResult(
                        SelectMembershipsActivity.createIntent(this, projectId(), false),
                        ISSUE_AUTHOR_TO_CODE
                    )
                } else {
                    toast(R.string.issue_create_select_project)
                }
            }

            R.id.input_update_time -> {
                showDatePickerDialog()
            }

            R.id.btn_issue_confirm -> {
                confirmSelectedParams()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            // Clearing resets the fields in place and keeps the screen open; nothing is returned
            // until the user confirms.
            R.id.action_clear_filter -> {
                clearSelectedParams()
                AnalitycsTracker.trackEvent("Filter clear")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun showIssueStatuses(statuses: List<Status>) {
        this.statusList = statuses
    }

    override fun showIssuePriority(priorities: List<Priority>) {
        this.priorityList = priorities
    }

    override fun showIssueTrackers(trackers: List<Tracker>) {
        this.trackerList = trackers
    }

    // A selected project takes precedence over the one passed in the intent
    override fun projectId(): String? {
        // An empty string counts as unset just like null, and then the intent extra is used, which
        // may itself be null.
        return if (!projectId.isNullOrEmpty()) projectId else intent.getStringExtra("bundle_project_id")
    }

    override fun isFixedProject(): Boolean {
        return intent.getBooleanExtra("bundle_is_fixed", false)
    }

    override fun onDestroy() {
        presenter.onStop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves every current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            PROJECT_RESULT_CODE -> {
                // A new project makes the earlier assignee and author choices meaningless, because
                // those members were listed for the previous project. They are reset and both
                // inputs are enabled.
                projectId = data?.getStringExtra("bundle_project_id")
                binding.layout.inputProject.setText(data?.getStringExtra("bundle_project_name"))
                binding.layout.inputLayoutAuthor.isEnabled = true
                binding.layout.inputLayoutAssignTo.isEnabled = true
                issueAssignId = null
                binding.layout.inputAssignTo.setText(getString(R.string.issue_create_no_select))
                issueAuthorId = null
                binding.layout.inputAuthor.setText(getString(R.string.issue_create_no_select))
            }
            ISSUE_ASSIGN_TO_CODE -> {
                // If the extra is missing, getIntExtra returns 0, so the stored id becomes "0".
                val idAssignTo = data?.getIntExtra("bundle_member_id", 0)
                val assignTo = data?.getStringExtra("bundle_member_name")
                issueAssignId = idAssignTo.toString()
                binding.layout.inputAssignTo.setText(assignTo)
            }
            ISSUE_AUTHOR_TO_CODE -> {
                val idAuthor = data?.getIntExtra("bundle_member_id", 0)
                val author = data?.getStringExtra("bundle_member_name")
                issueAuthorId = idAuthor.toString()
                binding.layout.inputAuthor.setText(author)
            }
        }
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // GregorianCalendar takes a zero-based month, the same convention the picker passes in, so
        // monthOfYear is used without adjustment.
        val date = GregorianCalendar(year, monthOfYear, dayOfMonth).time
        val dateText = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(date)
        binding.layout.inputUpdateTime.setText(dateText)
        mDateUpdate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
    }

    private fun showTrackerDialog() {
        // The array is sized to the list, and row i shows item i's name, so the click index can be
        // used straight on trackerList.
        val trackerItems = arrayOfNulls<CharSequence>(trackerList.size)

        for (i in trackerList.indices) {
            trackerItems[i] = trackerList[i].name
        }

        val builder = AlertDialog.Builder(this)
        // A checked index of -1 means no row is preselected, even when a tracker was already
        // chosen.
        builder.setSingleChoiceItems(trackerItems, -1) { dialog, which ->
            issueTrackerId = trackerList[which].idTracker.toString()
            binding.layout.inputLayoutTracker.editText?.setText(trackerList[which].name)
            dialog.dismiss()
        }
        builder.setTitle(R.string.issue_create_select_tracker)
        builder.create().show()
    }

    private fun showStatusDialog() {
        // Built the same way as the tracker dialog; an empty statusList gives a dialog with only a
        // title.
        val statusItems = arrayOfNulls<CharSequence>(statusList.size)

        for (i in statusList.indices) {
            statusItems[i] = statusList[i].name
        }

        val builder = AlertDialog.Builder(this)
        builder.setSingleChoiceItems(statusItems, -1) { dialog, which ->
            issueStatusId = statusList[which].idStatus.toString()
            binding.layout.inputLayoutStatus.editText!!.setText(statusList[which].name)
            dialog.dismiss()
        }
        builder.setTitle(R.string.issue_create_select_status)
        builder.create().show()
    }

    private fun showPriorityDialog() {
        // Priority names are listed in list order, so the clicked index maps back to the same
        // Priority.
        val priorityItems = arrayOfNulls<CharSequence>(priorityList.size)

        for (i in priorityList.indices) {
            priorityItems[i] = priorityList[i].name
        }

        val builder = AlertDialog.Builder(this)
        builder.setSingleChoiceItems(priorityItems, -1) { dialog, which ->
            issuePriorityId = priorityList[which].idPriority.toString()
            binding.layout.inputLayoutPriority.editText?.setText(priorityList[which].name)
            dialog.dismiss()
        }
        builder.setTitle(R.string.issue_create_select_priority)
        builder.create().show()
    }

    private fun initListener() {
        // Every input is routed to onClick, which tells them apart by view id.
        binding.layout.inputStatus.setOnClickListener(this)
        binding.layout.inputTracker.setOnClickListener(this)
        binding.layout.inputPriority.setOnClickListener(this)
        binding.layout.inputProject.setOnClickListener(this)
        binding.layout.inputAssignTo.setOnClickListener(this)
        binding.layout.inputAuthor.setOnClickListener(this)
        binding.layout.inputUpdateTime.setOnClickListener(this)
        binding.layout.btnIssueConfirm.setOnClickListener(this)
    }

    private fun showDatePickerDialog() {
        // The picker opens on today, and today is also its maximum, so future dates cannot be
        // chosen.
        val calendar = Calendar.getInstance()
        datePickerDialog = DatePickerDialog.newInstance(
            this,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog?.maxDate = calendar
        datePickerDialog?.vibrate(true)
        datePickerDialog?.version = DatePickerDialog.Version.VERSION_2
        // The listener is set again after newInstance was already given this activity, so
        // onDateSet receives the pick either way.
        datePickerDialog?.setOnDateSetListener(this)
        datePickerDialog?.show(supportFragmentManager, DATE_PICKER_TAG)
    }

    private fun updateUiFixedProject() {
        // With a fixed project the project picker is hidden, and the assignee and author stay
        // enabled because projectId() can fall back to the intent's id.
        if (isFixedProject()) {
            binding.layout.inputLayoutProject.visibility = View.GONE
            binding.layout.inputAssignTo.setText(getString(R.string.issue_create_no_select))

        } else {
            // Without a fixed project these stay disabled until a project result enables them.
            binding.layout.inputLayoutAuthor.isEnabled = false
            binding.layout.inputLayoutAssignTo.isEnabled = false
        }
    }

    private fun confirmSelectedParams() {
        AnalitycsTracker.trackEvent("Filter: confirm")
        App.getInstance().trackEvent("issue", "usage_filters", "Add")
        val intent = Intent()
        // Each key is always put, even when its value is null, so the caller can read every key
        // and treat null as unset.
        intent.putExtra("bundle_assign_to", issueAssignId)
        intent.putExtra("bundle_priority_id", issuePriorityId)
        intent.putExtra("bundle_project_id", projectId)
        intent.putExtra("bundle_status_id", issueStatusId)
        intent.putExtra("bundle_tracker_id", issueTrackerId)
        intent.putExtra("bundle_author", issueAuthorId)
        intent.putExtra("bundle_date_update", mDateUpdate)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun clearSelectedParams() {
        issueTrackerId = null
        // The label and the id are reset together, so the screen and the returned extras stay in
        // step.
        binding.layout.inputTracker.setText(getString(R.string.issue_create_no_select))
        issueStatusId = null
        binding.layout.inputStatus.setText(getString(R.string.issue_create_no_select))
        issuePriorityId = null
        binding.layout.inputPriority.setText(getString(R.string.issue_create_no_select))
        issueAssignId = null
        // The cleared assignee label depends on the mode: the non-fixed screen uses the assign-me
        // text and the fixed one uses the no-selection text.
        if (!isFixedProject()) {
            binding.layout.inputAssignTo.setText(getString(R.string.issue_create_assign_me))
        } else {
            binding.layout.inputAssignTo.setText(getString(R.string.issue_create_no_select))
        }
        issueAuthorId = null
        binding.layout.inputAuthor.setText(getString(R.string.issue_create_no_select))
        // A fixed project is kept, because its picker is hidden and the user could not choose it
        // again.
        if (!isFixedProject()) {
            projectId = null
            binding.layout.inputProject.setText(getString(R.string.issue_create_no_select))
        }
        mDateUpdate = null
        binding.layout.inputUpdateTime.setText(getString(R.string.issue_create_no_select))

        // This checks projectId(), so an id passed in the intent keeps the member inputs enabled
        // even when the chosen project was cleared.
        if (projectId() == null) {
            binding.layout.inputLayoutAuthor.isEnabled = false
            binding.layout.inputLayoutAssignTo.isEnabled = false
        }
    }

    companion object {
        /**
         * These request codes tell onActivityResult which of the three pickers is answering.
         */
        private const val PROJECT_RESULT_CODE = 0
        private const val ISSUE_ASSIGN_TO_CODE = 1
        private const val ISSUE_AUTHOR_TO_CODE = 2
        private const val DATE_PICKER_TAG = "date_picker"

        @JvmStatic
        fun start(context: Context, projectId: String?, isFixed: Boolean = false) {
            context.startActivity(createIntent(context, projectId, isFixed))
        }

        @JvmStatic
        fun start(context: Context, projectId: Int?, isFixed: Boolean = false) {
            // Converts the id to a string and delegates to the String overload.
            start(context, projectId.toString(), isFixed)
        }

        @JvmStatic
        fun createIntent(context: Context, projectId: String?, isFixed: Boolean = false): Intent {
            val intent = Intent(context, FilterIssueActivity::class.java)
            intent.putExtra("bundle_project_id", projectId)
            intent.putExtra("bundle_is_fixed", isFixed)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }
}
