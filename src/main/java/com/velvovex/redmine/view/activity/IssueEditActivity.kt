/*
 * Drives the screen for editing an issue, acting as the view that IssueEditPresenter fills through
 * the show* methods and reads back through subject(), description(), doneRatio() and
 * adapterCustomFields(). Taps on form inputs come in through onClick and either open a local
 * selection dialog or go to the presenter. Picker screens are started for a result, and every
 * result goes back through onActivityResult to presenter.onActivityResult, together with the
 * request code that opened the screen. A file picked for a custom field takes the same route,
 * through a storage permission check and an activity result contract. Files are sent in a
 * multipart PUT, and a successful save ends in showSuccessTaskEdited, which returns RESULT_OK and
 * closes the screen.
 */
package com.velvovex.redmine.view.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityEditIssueBinding
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.UploadFileHelper
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.contract.SelectFileContract
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.IssueEditPresenter
import com.velvovex.redmine.view.activity.crm.ContactSelectActivity
import com.velvovex.redmine.view.activity.crm.DealSelectActivity
import com.velvovex.redmine.view.adapter.issue.edit.EditIssueCustomFieldAdapter
import com.velvovex.redmine.view.dialog.SelectItemsDialog
import com.velvovex.redmine.view.dialog.SelectPriorityDialog
import com.velvovex.redmine.view.dialog.SelectStatusDialog
import com.velvovex.redmine.view.dialog.SelectTrackerDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.GregorianCalendar
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class IssueEditActivity : BaseActivity<ActivityEditIssueBinding>(),
        IssueEditPresenter.IIssueEdit,
        SwipeRefreshLayout.OnRefreshListener,
        DatePickerDialog.OnDateSetListener,
        View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /**
     * Built with this activity as its view when the field is initialised, but it is only driven
     * from setUI onward (presenter.onCreate) and released in onDestroy (presenter.onStop).
     */
    private val presenter: IssueEditPresenter = IssueEditPresenter(this)
    /**
     * Holds the custom-field rows. Its data list is what the presenter reads back through
     * adapterCustomFields, so edits made in the rows, such as clearing a file, reach the save.
     */
    private val adapter: EditIssueCustomFieldAdapter = EditIssueCustomFieldAdapter()
    override val isHomeAsUpEnabled: Boolean = true


    /**
     * Launches the file picker only when READ_EXTERNAL_STORAGE is already held. Otherwise it asks
     * for the permission with a rationale under RC_READ_WRITE_STORAGE, and the answer arrives in
     * onPermissionsGranted or onPermissionsDenied below.
     */
    @AfterPermissionGranted(RC_READ_WRITE_STORAGE)
    override fun openPageSelectFile(resultCode: Int) = if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        selectFileContract.launch(this@IssueEditActivity)
    } else {
        EasyPermissions.requestPermissions(
                this,
                getString(R.string.file_storage_permission),
                RC_READ_WRITE_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


    // The picked file is handed to the presenter as a regular activity result
    private val selectFileContract = registerForActivityResult(SelectFileContract()) { uris ->
        val data = Intent()
        // Only the first picked uri is kept; if nothing was picked, the extra holds null.
        data.putExtra("bundle_file_path", uris.firstOrNull())
        // The request code is CF_ATTACHMENT_RESULT_CODE and the result is always RESULT_OK. The
        // presenter therefore handles the picked file the same way as a result from a launched
        // screen.
        presenter.onActivityResult(IssueEditPresenter.CF_ATTACHMENT_RESULT_CODE, Activity.RESULT_OK, data)
    }

    override fun createViewBinding(inflater: LayoutInflater) = ActivityEditIssueBinding.inflate(inflater)

    /**
     * Click listeners, the seek bar and the recycler view are set up before presenter.onCreate, so
     * any values the presenter pushes there land on views that are ready.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        initClickListener()
        initSeekDoneRatio()
        binding.swipeLayout.setOnRefreshListener(this)
        initRecyclerView()
        presenter.onCreate(savedInstanceState)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showIssueDetail(issue: Issue) {
        setIssueInfo(issue)
    }

    /**
     * The extras read here and below are the ones createIntent writes. A missing string extra
     * gives null, and a missing parent flag gives false.
     */
    override fun issueId(): String? = intent.getStringExtra("bundle_issue_id")

    override fun isParent(): Boolean = intent.getBooleanExtra("bundle_issue_is_parent", false)

    override fun projectName(): String? = intent.getStringExtra("bundle_project_name")

    override fun projectId(): String? = intent.getStringExtra("bundle_project_id")

    override fun showProject(name: String) {
        binding.layout.inputLayoutProject.editText?.setText(name)
    }

    override fun showEnableProject(isEnable: Boolean) {
        binding.layout.inputProject.isEnabled = isEnable
    }

    override fun showTracker(name: String) {
        binding.layout.inputLayoutTracker.editText?.setText(name)
    }

    override fun showStatus(name: String) {
        binding.layout.inputLayoutStatus.editText?.setText(name)
    }

    override fun showPriority(name: String) {
        binding.layout.inputLayoutPriority.editText?.setText(name)
    }

    /**
     * Returns the field text as typed, with no trimming.
     */
    override fun subject(): String = binding.layout.inputLayoutSubject.editText?.text.toString()

    override fun description(): String = binding.layout.inputLayoutDescription.editText?.text.toString()

    override fun estimatedHours(): String = binding.layout.inputLayoutLabourTime.editText?.text.toString()

    override fun showVersion(name: String) {
        binding.layout.inputLayoutVersion.editText?.setText(name)
    }

    /**
     * The seek bar moves in steps of ten percent, so a progress of 7 is reported as "70".
     * setIssueInfo does the reverse division when it loads an issue.
     */
    override fun doneRatio(): String = (binding.layout.seekDoneRatio.progress * 10).toString()

    override fun showAssignTo(name: String) {
        binding.layout.inputLayoutAssignTo.editText?.setText(name)
    }

    override fun showWatchers(text: String) {
        binding.layout.inputLayoutWatchers.editText?.setText(text)
    }

    override fun showCategory(name: String) {
        binding.layout.inputLayoutCategory.editText?.setText(name)
    }

    override fun showTitle(text: String) {
        setPageTitle(text)
    }

    override fun showSubTitle(text: String) {
        supportActionBar?.subtitle = text
    }

    override fun showButtonTitle(text: Int) {
        binding.layout.btnIssueCreate.setText(text)
    }

    /**
     * The date comes back through onDateSet. minDate is the current moment, so days before today
     * cannot be picked.
     */
    override fun showDatePicker(year: Int, month: Int, day: Int) {
        val now = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog.newInstance(this, year, month, day)?.also {
            it.minDate = now
            it.vibrate(true)
            it.version = DatePickerDialog.Version.VERSION_2
        }

        datePickerDialog?.show(supportFragmentManager, DATE_PICKER_TAG)

    }

    override fun showDateStart(date: String) {
        binding.layout.inputLayoutDateStart.editText?.setText(date)
    }

    override fun showDateEnd(date: String) {
        binding.layout.inputLayoutDateEnd.editText?.setText(date)
    }

    override fun openPageSelectMember(resultCode: Int, projectId: String) {
        startActivityForResult(SelectMembershipsActivity.createIntent(this, projectId), resultCode)
    }

    override fun openPageSelectDeal(resultCode: Int) {
        startActivityForResult(DealSelectActivity.createIntent(this), resultCode)
    }

    override fun openPageSelectContact(resultCode: Int) {
        startActivityForResult(ContactSelectActivity.createIntent(this), resultCode)
    }

    /**
     * Uses the same contact selection screen as openPageSelectContact; only the result code tells
     * the two results apart in the presenter.
     */
    override fun openPageSelectCompany(resultCode: Int) {
        startActivityForResult(ContactSelectActivity.createIntent(this), resultCode)
    }

    override fun openPageSelectVersion(resultCode: Int, projectId: String) {
        startActivityForResult(SelectVersionActivity.createIntent(this, projectId), resultCode)
    }

    override fun openPageSelectProject(resultCode: Int) {
        startActivityForResult(SelectProjectActivity.createIntent(this), resultCode)
    }

    override fun openPageSelectWatchers(resultCode: Int, issueId: String?, projectId: String?, ids: java.util.ArrayList<String>) {
        startActivityForResult(
                WatchersActivity.createIntent(this, issueId, projectId, ids),
                resultCode
        )
    }

    override fun openPageSelectCategory(resultCode: Int, projectId: String) {
        startActivityForResult(CategoriesActivity.createIntent(this, projectId, true), resultCode)
    }

    /**
     * Whatever the dialog returns, single or multiple choice, is passed unchanged to
     * presenter.onSelectedDialogChoice.
     */
    override fun openSelectDialog(title: String, list: List<String>, selected: List<String>, isMultiChoice: Boolean) {
        SelectItemsDialog(
                this,
                list,
                selected,
                isMultiChoice,
                title
        ) {
            presenter.onSelectedDialogChoice(it)
        }.show()
    }

    override fun uploadFileFromCustomField(map: Map<String, String>) {
        // Sends a PUT to baseUrl + "issues/<id>.json", using the issue id from the intent and the
        // stored API key in the X-Redmine-API-Key header. A notification shows while the upload
        // runs.
        val request = MultipartUploadRequest(App.instance, baseUrl() + "issues/" + issueId() + ".json")
                .setNotificationConfig { _, _ ->
                    UploadFileHelper.notificationConfig(this)
                }
                .setMethod("PUT")
                .addHeader("X-Redmine-API-Key", App.preference.apiKey)

        // Each map key is a custom field id and each value is a local file path. For example, key
        // "12" becomes the part named issue[custom_field_values][12][dummy][file].
        for (file in map) {
            request.addFileToUpload(
                    filePath = file.value,
                    parameterName = "issue[custom_field_values][${file.key}][dummy][file]"
            )
        }
        // The observer is tied to this activity as both context and lifecycle owner, so the
        // callbacks below are delivered to this screen.
        request.subscribe(this, this, object : RequestObserverDelegate {
            override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
                // Stops the refresh indicator once the upload has ended.
                hideLoading()
            }

            override fun onCompletedWhileNotObserving() {
            }

            override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
                // Shows the exception's localized message, or its toString when there is none. The
                // screen stays open.
                Toast.makeText(context, exception.localizedMessage ?: exception.toString(), Toast.LENGTH_LONG).show()
            }

            override fun onProgress(context: Context, uploadInfo: UploadInfo) {
            }

            override fun onSuccess(
                    context: Context,
                    uploadInfo: UploadInfo,
                    serverResponse: ServerResponse
            ) {
                // Only a successful server response closes the screen as edited; any other
                // response leaves the form as it is.
                if (serverResponse.isSuccessful) showSuccessTaskEdited()
            }

        })
        request.startUpload()
    }

    /**
     * Refreshes the app widget and records the edit with both trackers before showing the toast.
     * It then returns RESULT_OK with an empty intent to the caller and closes.
     */
    override fun showSuccessTaskEdited() {
        Utils.updateWidget(this)
        AnalitycsTracker.trackEvent("Issue edited")
        App.instance.trackEvent("issue", "edit_issue", "Update")

        toast(R.string.issue_create_success_edited)
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun showCustomFields(list: List<CustomFieldEdit>) {
        // The adapter gets its own mutable copy of the list, so later changes to rows affect the
        // adapter's data rather than the presenter's list.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun adapterCustomFields(): List<CustomFieldEdit> = adapter.data

    override fun onRefresh() {
        presenter.onRefresh()
    }

    /**
     * Status, tracker and priority are chosen in dialogs opened from here. Every other known view
     * goes to the presenter, and taps on any other id are ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.layout.inputStatus.id -> showStatusDialog()
            binding.layout.inputTracker.id -> showTrackerDialog()
            binding.layout.inputPriority.id -> showPriorityDialog()
            binding.layout.inputProject.id -> presenter.clickSelectProject()
            binding.layout.inputAssignTo.id -> presenter.clickSelectAssignTo()
            binding.layout.btnIssueCreate.id -> presenter.editIssue()
            binding.layout.inputDateStart.id -> presenter.clickSelectDateStart()
            binding.layout.inputDateEnd.id -> presenter.clickSelectDateEnd()
            binding.layout.inputVersion.id -> presenter.clickSelectVersion()
            binding.layout.inputWatchers.id -> presenter.clickSelectWatchers()
            binding.layout.inputCategory.id -> presenter.clickSelectCategory()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    /**
     * Opens the app settings dialog only when a permission was denied permanently; an ordinary
     * denial does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onDestroy() {
        // The presenter is stopped before the activity's own teardown runs.
        presenter.onStop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, including results from member, deal, contact, version,
        // project, watcher and category screens. The presenter tells them apart by requestCode.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // monthOfYear goes straight into GregorianCalendar, which counts months from 0, so 0 means
        // January. The Date it yields is at midnight local time.
        presenter.datePickerResult(GregorianCalendar(year, monthOfYear, dayOfMonth).time)
    }

    private fun showTrackerDialog() {
        // Single choice (false). Only the first selected tracker is used, and an empty selection
        // does nothing; the status and priority dialogs below work the same way.
        SelectTrackerDialog(this, false, R.string.issue_create_select_tracker) {
            it.firstOrNull()?.let { tracker ->
                presenter.onSelectedTracker(tracker)
            }
        }.show()

    }

    private fun showStatusDialog() {
        SelectStatusDialog(this, false, R.string.issue_create_select_status) {
            it.firstOrNull()?.let { status ->
                presenter.onSelectedStatus(status)
            }
        }.show()

    }

    private fun showPriorityDialog() {
        SelectPriorityDialog(this, false, R.string.issue_create_select_priority) {
            it.firstOrNull()?.let { priority ->
                presenter.onSelectedPriority(priority)
            }
        }.show()

    }

    private fun initSeekDoneRatio() {
        binding.layout.seekDoneRatio.onChange {
            // The label shows the same value that doneRatio() reports, so a progress of 4 reads
            // "40%".
            binding.layout.tvDoneRatio.text = (it * 10).toString() + "%"
        }
    }

    private fun setIssueInfo(issue: Issue) = with(binding.layout) {
        inputLayoutSubject.editText?.setText(issue.subject)
        inputLayoutDescription.editText?.setText(issue.description)
        // A missing estimate is shown as "0".
        inputLayoutLabourTime.editText?.setText((issue.totalEstimatedHours ?: 0).toString())
        // A ratio of 0 leaves the seek bar where it is. Integer division drops partial steps, so
        // 55 becomes progress 5, which shows as 50%.
        if (issue.doneRatio > 0) {
            seekDoneRatio.progress = issue.doneRatio / 10
        }
    }

    private fun initRecyclerView() = with(binding.layout) {
        recyclerView.layoutManager = LinearLayoutManager(this@IssueEditActivity)
        recyclerView.adapter = adapter

        // A tap on the row's file_remove view asks to clear that file; any other child tap hands
        // the field to the presenter.
        adapter.setOnItemChildClickListener { _, view, position ->
            val field = adapter.getItem(position)
            if (view.id == R.id.file_remove) {
                showConfirmDeleteFile(field)
            } else {
                presenter.clickSelectCustomField(field)
            }

            this@IssueEditActivity.logI("Click item: ${field.customField?.name}  ${view.id}")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun showConfirmDeleteFile(customField: CustomFieldEdit) {
        val attachments = mutableListOf<Attachment>()

        // viewData may hold a list; from a list, only the Attachment elements are collected and
        // anything else is skipped.
        when (customField.viewData) {
            is ArrayList<*> -> {
                (customField.viewData as ArrayList<out Any>).forEach { item ->
                    if (item is Attachment) {
                        attachments.add(item)
                    }
                }
            }
            is String -> {
                val items = (customField.viewData as String).split(", ")
                for (item in items) {
                    val value: Any = item
                    if (value is Attachment) {
                        attachments.add(value)
                    }
                }
            }
        }

        // With no attachment collected, no dialog is shown.
        if (attachments.isEmpty()) return

        val context = this
        val dialogBuilder = AlertDialog.Builder(context)

        dialogBuilder.setTitle(R.string.action_confirm)
        // The message names only the first attachment, even when more than one was collected.
        dialogBuilder.setMessage("${getString(R.string.file_delete_confirm)} ${attachments.first().filename} ?")
        dialogBuilder.setPositiveButton(R.string.file_delete) { _, _ ->
            val position = adapter.getItemPosition(customField)
            customField.viewData = null
            adapter.setData(position, customField)
        }
        dialogBuilder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }

        val dialog = dialogBuilder.create()
        dialog.show()
        // Button colours are set after show(), because an AlertDialog's buttons are only available
        // once it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.accent
                )
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.accent
                )
        )
    }

    /**
     * All these views share this activity as their listener, and onClick dispatches on the view
     * id.
     */
    private fun initClickListener() {
        binding.layout.inputStatus.setOnClickListener(this)
        binding.layout.inputTracker.setOnClickListener(this)
        binding.layout.inputPriority.setOnClickListener(this)
        binding.layout.inputProject.setOnClickListener(this)
        binding.layout.inputAssignTo.setOnClickListener(this)
        binding.layout.btnIssueCreate.setOnClickListener(this)
        binding.layout.inputDateStart.setOnClickListener(this)
        binding.layout.inputDateEnd.setOnClickListener(this)
        binding.layout.inputVersion.setOnClickListener(this)
        binding.layout.inputWatchers.setOnClickListener(this)
        binding.layout.inputCategory.setOnClickListener(this)
    }

    companion object {

        private const val DATE_PICKER_TAG: String = "date_picker"
        /**
         * Request code for the storage permission. It matches the AfterPermissionGranted
         * annotation on openPageSelectFile.
         */
        private const val RC_READ_WRITE_STORAGE: Int = 2343

        /**
         * Writes the extras that issueId(), isParent(), projectId() and projectName() read back.
         * Every argument except the context has a default, so callers pass only what they know.
         */
        @JvmStatic
        fun createIntent(
                context: Context,
                issueId: String? = null,
                isParent: Boolean = false,
                projectId: String? = null,
                project: String? = null
        ): Intent {
            val intent: Intent = Intent(context, IssueEditActivity::class.java)
            intent.putExtra("bundle_issue_id", issueId)
            intent.putExtra("bundle_issue_is_parent", isParent)
            intent.putExtra("bundle_project_id", projectId)
            intent.putExtra("bundle_project_name", project)
            intent.action = Intent.ACTION_VIEW

            return intent
        }

        /**
         * Starts the screen with just an issue id; the parent flag stays false and both project
         * extras stay null.
         */
        @JvmStatic
        fun start(context: Context, id: String?) {
            context.startActivity(createIntent(context, id))
        }

        @JvmStatic
        fun start(
                context: Context,
                issueId: String? = null,
                isParent: Boolean = false,
                projectId: String? = null,
                project: String? = null
        ) {
            // Passes every argument through to createIntent unchanged.
            context.startActivity(createIntent(context, issueId, isParent, projectId, project))
        }
    }
}
