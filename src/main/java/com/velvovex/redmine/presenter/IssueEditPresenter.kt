/*
 * Runs the create and edit screen for an issue. On create it loads the custom field definitions
 * first and then the issue, or, with no issue id, only the issue-type fields. Picker pages and
 * dialogs report back through onActivityResult, datePickerResult and onSelectedDialogChoice, which
 * write the chosen ids into private fields. The custom field that started a pick is held in
 * selectedCustomField until its result comes in. editIssue merges these fields with the loaded
 * issue and the view's inputs into one multipart form, which it sends as a create or an edit
 * request.
 */
package com.velvovex.redmine.presenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.custom_fields.CustomFieldsDto
import com.velvovex.redmine.domain.dto.custom_fields.FieldFormat
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssueDetailDto
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.domain.repository.CustomFieldRepository
import com.velvovex.redmine.domain.vo.CustomFieldEdit
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.other.extensions.printList
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.view.BaseView
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class IssueEditPresenter(internal val view: IIssueEdit) : BasePresenter() {

    /**
     * Contract the presenter drives. The show and open methods render values or start pickers
     * whose results come back under the given request code. The getters read current form input
     * each time they are called and cache nothing.
     */
    interface IIssueEdit : BaseView {

        fun openPageSelectProject(resultCode: Int)

        fun openPageSelectMember(resultCode: Int, projectId: String)

        fun openPageSelectVersion(resultCode: Int, projectId: String)

        fun openPageSelectWatchers(resultCode: Int, issueId: String?, projectId: String?, ids: ArrayList<String>)

        fun openPageSelectCategory(resultCode: Int, projectId: String)

        fun showLoading()

        fun hideLoading()

        fun showProject(name: String)

        fun showStatus(name: String)

        fun showTracker(name: String)

        fun showPriority(name: String)

        fun showWatchers(text: String)

        fun showAssignTo(name: String)

        fun showCustomFields(list: List<CustomFieldEdit>)

        fun showDateStart(date: String)

        fun showDateEnd(date: String)

        fun showCategory(name: String)

        fun showVersion(name: String)

        fun showIssueDetail(issue: Issue)

        fun showTitle(text: String)

        fun showSubTitle(text: String)

        fun projectName(): String?

        fun projectId(): String?

        fun subject(): String?

        fun description(): String?

        fun isParent(): Boolean

        fun issueId(): String?

        fun doneRatio(): String?

        fun estimatedHours(): String?

        fun showEnableProject(isEnable: Boolean= true)

        fun openPageSelectFile(resultCode: Int)

        fun openPageSelectContact(resultCode: Int)

        fun openPageSelectCompany(resultCode: Int)

        fun openPageSelectDeal(resultCode: Int)

        fun adapterCustomFields(): List<CustomFieldEdit>

        fun showDatePicker(year: Int, month: Int, day: Int)

        fun showSuccessTaskEdited()

        fun openSelectDialog(title: String, list: List<String>, selected: List<String>, isMultiChoice: Boolean)

        fun showButtonTitle(text: Int)

        @Throws(IOException::class, ClassNotFoundException::class)
        fun uploadFileFromCustomField(sourceMap: Map<String, String>)
    }

    /**
     * Ids chosen on this screen. Null means nothing has been picked, so editIssue falls back to
     * the loaded issue's value or leaves the parameter out.
     */
    private var projectId: String? = null
    private var trackerId: String? = null
    private var statusId: String? = null
    private var priorityId: String? = null
    private var assignToId: String? = null
    private var dateStart: String? = null
    private var dateEnd: String? = null
    private var versionId: String? = null
    private var categoryId: String? = null
    /**
     * Issue loaded by fetchIssuesDetail. It stays null for a new issue and is the fallback source
     * for unpicked ids in editIssue.
     */
    private var issue: Issue? = null
    /**
     * Sent as repeated issue[watcher_user_ids][] parts. It is replaced wholesale by each watcher
     * pick and also passed to the watcher page as the current selection.
     */
    private var watchersIds: ArrayList<String> = ArrayList()
    /**
     * Last definitions from api.customFields(). They are kept so a failed refresh can reuse them.
     */
    private var rawCustomFields: List<CustomField> = ArrayList()
    /**
     * Tells datePickerResult where the picked date goes. Each click handler sets it before opening
     * the shared picker.
     */
    private var datePickerType: DatePickerType = DatePickerType.ISSUE_DATE_START
    /**
     * Field whose picker or dialog is open. It is set in clickSelectCustomField and cleared on a
     * cancelled result and after each update.
     */
    private var selectedCustomField: CustomFieldEdit? = null

    /**
     * Built on first use, so api must be ready by the time a fetch or onStop runs.
     */
    private val fieldRepository: CustomFieldRepository by lazy {
        CustomFieldRepository(api)
    }

    /**
     * List that updateCustomFieldData indexes into. Updates are shown from a copy of it.
     */
    internal var customFields: List<CustomFieldEdit> = ArrayList()

    /**
     * Custom fields are fetched first, and fetchIssuesDetail runs once they arrive or fail. This
     * lets the detail step filter or transform against rawCustomFields.
     */
    fun onRefresh() {
        fetchCustomFields { this.fetchIssuesDetail() }
    }

    /**
     * The title is set at once from the view's issue id and project, without waiting for the
     * network.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        onRefresh()
        checkAndShowTitle()
    }

    /**
     * Subscriptions held by the repository are disposed along with the presenter's own
     * subscriptions in super.
     */
    override fun onStop() {
        super.onStop()
        fieldRepository.clearSubscriptions()
    }

    fun clickSelectProject() {
        view.openPageSelectProject(PROJECT_RESULT_CODE)
    }

    /**
     * Member, version, watcher and category pickers all need a project. checkProject shows an
     * error instead of opening them while projectId is empty.
     */
    fun clickSelectAssignTo() {
        checkProject {
            view.openPageSelectMember(ASSIGN_TO_RESULT_CODE, projectId!!)
        }
    }

    fun clickSelectVersion() {
        checkProject {
            view.openPageSelectVersion(VERSION_RESULT_CODE, projectId!!)
        }
    }

    fun clickSelectWatchers() {
        checkProject {
            view.openPageSelectWatchers(
                WATCHERS_RESULT_CODE,
                view.issueId(),
                projectId,
                watchersIds
            )
        }
    }

    fun clickSelectCategory() {
        checkProject {
            view.openPageSelectCategory(CATEGORY_RESULT_CODE, projectId!!)
        }
    }

    /**
     * The picker always opens on today's date, not on the stored one. Calendar.MONTH is
     * zero-based, so the view gets months 0 to 11.
     */
    fun clickSelectDateStart() {
        datePickerType = DatePickerType.ISSUE_DATE_START
        val c: Calendar = Calendar.getInstance()
        view.showDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
    }

    fun clickSelectDateEnd() {
        datePickerType = DatePickerType.ISSUE_DATE_END
        val c: Calendar = Calendar.getInstance()
        view.showDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
    }



    /**
     * The same picked date is formatted twice: dd.MM.yyyy for display, and yyyy-MM-dd as the value
     * stored and sent.
     */
    fun datePickerResult(date : Date) {
        val dateView = date.dateFormatted("dd.MM.yyyy")

        when(datePickerType) {
            IssueEditPresenter.DatePickerType.ISSUE_DATE_START -> {
                dateStart = date.dateFormatted("yyyy-MM-dd")
                view.showDateStart(dateView)
            }
            IssueEditPresenter.DatePickerType.ISSUE_DATE_END -> {
                dateEnd = date.dateFormatted("yyyy-MM-dd")
                view.showDateEnd(dateView)
            }
            // For a custom field, the display text becomes viewData and the yyyy-MM-dd form
            // becomes the single selected value.
            IssueEditPresenter.DatePickerType.CUSTOM_FIELD_DATE -> {
                updateCustomFieldData(selectedCustomField,date.dateFormatted("dd.MM.yyyy"), date.dateFormatted("yyyy-MM-dd"))
            }
        }
    }

    /**
     * These setters also run from showInitData. An edit therefore sends the issue's current
     * tracker, status and priority ids even when the user leaves them unchanged. A null name
     * throws here.
     */
    fun onSelectedTracker(tracker: Tracker) {
        trackerId = tracker.idTracker.toString()
        view.showTracker(tracker.name!!)
    }

    fun onSelectedStatus(status: Status) {
        statusId = status.idStatus.toString()
        view.showStatus(status.name!!)
    }

    fun onSelectedPriority(priority: Priority) {
        priorityId = priority.idPriority.toString()
        view.showPriority(priority.name!!)
    }

    enum class DatePickerType {
        ISSUE_DATE_START, ISSUE_DATE_END, CUSTOM_FIELD_DATE
    }

    /**
     * Each chosen string becomes one selected value. The printList form of the list becomes the
     * display data.
     */
    fun onSelectedDialogChoice(list: List<String>) {
        updateCustomFieldData(selectedCustomField, list.printList(), *list.toTypedArray())
    }

    /**
     * Remembers the field before opening any picker so the asynchronous result can be applied to
     * it later.
     */
    fun clickSelectCustomField(field: CustomFieldEdit) {
        selectedCustomField = field
        when(field.itemType) {
            // date field
            CustomFieldEdit.TYPE_DATE_PICKER -> {
                datePickerType = DatePickerType.CUSTOM_FIELD_DATE
                val c: Calendar = Calendar.getInstance()
                view.showDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
            }

            // field picked from a page or a dialog
            CustomFieldEdit.TYPE_SELECT -> {

                // Formats not matched here, including a null format, open nothing.
                when (field.customField?.fieldFormat) {
                    FieldFormat.CONTACT -> view.openPageSelectContact(CF_CONTACT_RESULT_CODE)

                    // User and version fields go through checkProject, so projectId is non-empty
                    // when the page opens. orEmpty only satisfies the non-null parameter.
                    FieldFormat.USER -> checkProject {
                        view.openPageSelectMember(CF_USER_RESULT_CODE, projectId.orEmpty())
                    }

                    FieldFormat.COMPANY -> view.openPageSelectCompany(CF_COMPANY_RESULT_CODE)

                    FieldFormat.VERSION -> checkProject {
                        view.openPageSelectVersion(CF_VERSION_RESULT_CODE, projectId.orEmpty())
                    }

                    // The dialog offers every possible value and pre-checks the current selection.
                    // For example, viewData "A, B" pre-checks A and B. When nothing is selected
                    // yet, a non-empty defaultValue is pre-checked instead.
                    FieldFormat.LIST -> {
                        val customList = field.customField?.possibleValues?.map { possibleValue ->
                            possibleValue.value.orEmpty()
                        } ?: arrayListOf()

                        val stringList: ArrayList<String> = arrayListOf()
                        // viewData may be a list, in which case only its String elements are used,
                        // or a comma-space joined String. Any other type leaves the selection
                        // empty.
                        when(val viewData = field.viewData) {
                            is ArrayList<*> -> for (i in viewData) if (i is String) stringList.add(i)
                            is String -> {
                                 for (item in viewData.split(", ")) {
                                     stringList.add(item)
                                 }
                            }
                        }
                        if (stringList.isEmpty()) {
                            val defaultValue = field.customField?.defaultValue;
                            if (!defaultValue.isNullOrEmpty()) {
                                stringList.addAll(arrayListOf(defaultValue))
                            }
                        }
                        // Multi-choice only when multiple is exactly true; a null flag gives
                        // single choice.
                        view.openSelectDialog(field.customField?.name.orEmpty(), customList, stringList, field.customField?.multiple == true)
                    }

                    FieldFormat.DEAL -> view.openPageSelectDeal(CF_DEAL_RESULT_CODE)
                    else -> { }
                }
            }

            // attachment field
            CustomFieldEdit.TYPE_FILE_PICKER -> view.openPageSelectFile(CF_ATTACHMENT_RESULT_CODE)
        }
    }


    /**
     * Dispatches on the request code that opened the page. Codes 0 to 4 fill issue fields, and
     * codes 5 to 10 fill selectedCustomField.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick drops selectedCustomField, so a later result cannot be written into a
        // stale field.
        if (resultCode != Activity.RESULT_OK) {
            selectedCustomField = null
            return
        }

        when (requestCode) {
            PROJECT_RESULT_CODE -> {
                projectId = data?.getStringExtra("bundle_project_id")
                // A new project resets the assignee, since the member picker is scoped to
                // projectId. If the result carries no project id, the assignee is kept.
                if (projectId != null) {
                    assignToId = null
                    view.showAssignTo(string(R.string.issue_create_no_select))
                }
                val projectName = data?.getStringExtra("bundle_project_name")
                view.showProject(projectName ?: string(R.string.issue_create_no_select))
                logI("Selected project: $projectName")
            }

            WATCHERS_RESULT_CODE -> {
                val names = data?.getStringExtra("bundle_issue_wathers_names")
                watchersIds = data?.getStringArrayListExtra("bundle_issue_wathers_ids") ?: ArrayList()
                view.showWatchers(names ?: string(R.string.issue_create_no_select))
                logI("Selected watchers: $names")
            }

            ASSIGN_TO_RESULT_CODE -> {
                // The id is read as an Int extra with 0 as the default, then stored as text.
                assignToId = data?.getIntExtra("bundle_member_id", 0).toString()
                val name = data?.getStringExtra("bundle_member_name")
                view.showAssignTo(name ?: string(R.string.issue_create_no_select))
                logI("Selected assign to: $name")
            }

            VERSION_RESULT_CODE -> {
                versionId = data?.getIntExtra("bundle_issue_version_id", 0).toString()
                val name = data?.getStringExtra("bundle_issue_version")
                view.showVersion(name ?: string(R.string.issue_create_no_select))
                logI("Selected version: $name")
            }

            CATEGORY_RESULT_CODE -> {
                val name = data?.getStringExtra("bundle_category")
                categoryId = data?.getStringExtra("bundle_category_id")
                view.showCategory(name ?: string(R.string.issue_create_no_select))
                logI("Selected category: $name")
            }
            // Custom field results store the name as display data and the id as the single
            // selected value.
            CF_USER_RESULT_CODE -> {
                val id = data?.getIntExtra("bundle_member_id", 0)
                val name = data?.getStringExtra("bundle_member_name")
                updateCustomFieldData(selectedCustomField, name,id.toString())
            }
            CF_VERSION_RESULT_CODE -> {
                val id = data?.getIntExtra("bundle_issue_version_id", 0)
                val name = data?.getStringExtra("bundle_issue_version")
                updateCustomFieldData(selectedCustomField, name,id.toString())
            }
            // A picked file is stored as a one-element Attachment list. Such entries are the ones
            // hasLocalFilesInCustomFields later treats as unsent. An empty path changes nothing.
            CF_ATTACHMENT_RESULT_CODE -> {
                val filePath = data?.getStringExtra("bundle_file_path")
                if (!filePath.isNullOrEmpty()) {
                    val file = File(filePath)
                    updateCustomFieldData(selectedCustomField, arrayListOf(Attachment(file)))
                }
            }
            CF_CONTACT_RESULT_CODE -> {
                val id = data?.getStringExtra("bundle_contact_id")
                val name = data?.getStringExtra("bundle_contact_name")
                updateCustomFieldData(selectedCustomField, name,id.toString())
            }
            CF_COMPANY_RESULT_CODE -> {
                val id = data?.getStringExtra("bundle_contact_id")
                val name = data?.getStringExtra("bundle_contact_name")
                updateCustomFieldData(selectedCustomField, name,id.toString())
            }
            CF_DEAL_RESULT_CODE -> {
                val id = data?.getStringExtra("bundle_deal_id")
                val name = data?.getStringExtra("bundle_deal")
                updateCustomFieldData(selectedCustomField, name,id.toString())
            }
        }

    }

    /**
     * Shows the custom fields for an issue. A new issue gets the cached issue-type definitions
     * directly. An existing issue is loaded first and its fields are built by
     * fieldRepository.transform.
     */
    private fun fetchIssuesDetail() {
        // With no id there is nothing to load, so the filtered definitions go straight to
        // IssueEditPresenterFetchIssuesDetailSubscriptionClosure1x2 without showing loading.
        if (view.issueId().isNullOrEmpty()) {
            // a new issue: the issue custom fields, empty
            IssueEditPresenterFetchIssuesDetailSubscriptionClosure1x2(this)(rawCustomFields.filter { it.customizedType == "issue" })
            return
        }

        view.showLoading()

        val response: Observable<IssueDetailDto> = api.getIssueDetail(view.issueId())

        // With isParent true, the loaded issue is the parent of a new one. Only its subject and
        // project are shown, and the project is locked. Otherwise all its values prefill the form.
        val disposable = response.subscribe({ data ->

            issue = data.issue
            data.issue?.let { issue ->
                if (view.isParent()) {
                    view.showSubTitle(issue.subject!!)
                    issue.project?.let {
                        projectId = it.id.toString()
                        view.showProject(it.name!!)
                        view.showEnableProject(false)

                    }
                } else {
                    showInitData(issue)
                    view.showIssueDetail(issue)
                }

            }

            // Runs even when data.issue is null, and before hideLoading.
            fieldRepository.transform(data.issue, IssueEditPresenterFetchIssuesDetailSubscriptionClosure1x2(this))
            view.hideLoading()

        }, { error -> ErrorRouteHelper.route(view, error)
            view.hideLoading()
        }
        )

        addSubscription(disposable)
    }

    /**
     * The action runs on success and on failure alike, so the chain started by onRefresh always
     * continues. On failure it receives the cached definitions, or an empty list if none are
     * cached.
     */
    private fun fetchCustomFields(action: (fields: List<CustomField>) -> Unit) {
        val response: Observable<CustomFieldsDto> = api.customFields()
        val disposable = response.subscribe({ data ->
            rawCustomFields = data.customFields.orEmpty()
            action(rawCustomFields)
        }, { error ->

            if (rawCustomFields.isNotEmpty()) {
                action(rawCustomFields)
            } else {
                action(ArrayList())
            }
        })
        addSubscription(disposable)
    }

    /**
     * Builds the multipart request. Each id comes from a local pick first, then from the loaded
     * issue, and is otherwise left out. subject, description and estimatedHours must be non-null
     * or this throws before anything is sent.
     */
    fun editIssue() {

        val formBodyBuilder: HashMap<String, String> = HashMap()

        // Project order: projectId, then the view's project id, then the loaded issue's project.
        val project = projectId ?: view.projectId()
        if (!project.isNullOrEmpty()) {
            formBodyBuilder["issue[project_id]"] = project
        } else if (issue?.project != null) {
            formBodyBuilder["issue[project_id]"] = issue?.project?.id.toString()
        }

        // A sub-issue is sent as a create with the current issue id as its parent.
        if (view.isParent()) {
            if (!view.issueId().isNullOrEmpty()) {
                formBodyBuilder["issue[parent_issue_id]"] = view.issueId()!!
            }
        }

        if (trackerId != null) {
            formBodyBuilder["issue[tracker_id]"] = trackerId!!
        } else if (issue?.tracker != null) {
            formBodyBuilder["issue[tracker_id]"] = issue?.tracker?.idTracker.toString()
        }

        if (statusId != null) {
            formBodyBuilder["issue[status_id]"] = statusId!!
        } else if (issue?.status != null) {
            formBodyBuilder["issue[status_id]"] = issue?.status?.idStatus.toString()
        }

        if (priorityId != null) {
            formBodyBuilder["issue[priority_id]"] = priorityId!!
        } else if (issue?.priority != null) {
            formBodyBuilder["issue[priority_id]"] = issue?.priority?.idPriority.toString()
        }

        if (categoryId != null) {
            formBodyBuilder["issue[category_id]"] = categoryId!!
        }

        formBodyBuilder["issue[subject]"] = view.subject()!!
        formBodyBuilder["issue[description]"] = view.description()!!

        formBodyBuilder["issue[estimated_hours]"] = view.estimatedHours()!!

        // done_ratio is always sent, as "0" when the view gives null.
        if (view.doneRatio() != null) {
            formBodyBuilder["issue[done_ratio]"] = view.doneRatio()!!
        } else {
            formBodyBuilder["issue[done_ratio]"] = "0"
        }

        // The assignee defaults to "me" only on a create, meaning a new issue or a sub-issue, and
        // only when neither a pick nor the loaded issue supplies one.
        if (!assignToId.isNullOrEmpty()) {
            formBodyBuilder["issue[assigned_to_id]"] = assignToId!!
        } else if (issue?.assignedTo != null) {
            formBodyBuilder["issue[assigned_to_id]"] = issue?.assignedTo?.id.toString()
        } else if (view.issueId().isNullOrBlank() || view.isParent()) {
            formBodyBuilder["issue[assigned_to_id]"] = "me"
        }

        if (!dateStart.isNullOrBlank()) {
            formBodyBuilder["issue[start_date]"] = dateStart!!
        }

        if (!dateEnd.isNullOrBlank()) {
            formBodyBuilder["issue[due_date]"] = dateEnd!!
        }

        if (versionId != null) {
            formBodyBuilder["issue[fixed_version_id]"] = versionId!!
        }

        // Plain fields are added first and watchers after them. Custom field values and the
        // empty-attachment markers follow.
        val multipartBody = MultipartBody.Builder().apply { setType(MultipartBody.FORM) }

        formBodyBuilder.forEach { (key, value) ->
            multipartBody.addFormDataPart(key, value)
        }
        // An empty watchersIds adds no watcher parts at all.
        watchersIds.forEach { multipartBody.addFormDataPart("issue[watcher_user_ids][]", it) }

        view.adapterCustomFields().forEach { item ->
            if (item.selectedValue != null && item.viewData != null && item.customField != null) {
                // A field with more than one selected value gets a [] suffix so each value repeats
                // under an array key. For example, field 7 with values 1 and 2 adds two parts
                // named issue[custom_field_values][7][]. A single value is sent without the
                // suffix.
                val brackets = if ((item.selectedValue?.size ?: 0) > 1) "[]" else ""
                item.selectedValue?.forEach { key->
                    multipartBody.addFormDataPart("issue[custom_field_values][${item.customField?.id}]$brackets", key)
                }

            }
        }

        // Every attachment field whose viewData holds no Attachment adds a [black] key with an
        // empty value.
        removedFilesCustomFieldParams().forEach { (key, value) ->
            multipartBody.addFormDataPart(key, value)
        }


        view.showLoading()
        // Success is reported only when no local files remain. Otherwise
        // hasLocalFilesInCustomFields hands them to the view, and loading stays visible for the
        // view to end.
        val disposable: Disposable = routeRequest(multipartBody.build()).subscribe({
            Log.i(TAG, "Success")
            if (hasLocalFilesInCustomFields()) return@subscribe
            view.showSuccessTaskEdited()
            view.hideLoading()
        }, {
            Log.i(TAG, "Error")
            ErrorRouteHelper.route(view, it)
            view.hideLoading()
        }
        )

        addSubscription(disposable)
    }

    /**
     * Creates when there is no issue id or when isParent is true, and edits the issue in place
     * otherwise.
     */
    private fun routeRequest(requestBody: RequestBody): Completable {
        return if (view.issueId().isNullOrBlank()
            || view.isParent()) {
            api.getIssueCreate(requestBody)
        }else {
            api.getIssueEdit(view.issueId(), requestBody)
        }
    }

    /**
     * The isParent check runs last, so the sub-issue title overrides either earlier title. On a
     * new issue, projectId is preset from the view.
     */
    private fun checkAndShowTitle() {
        if (!view.issueId().isNullOrBlank()) {
            view.showButtonTitle(R.string.issue_detail_edit)
            view.showTitle("#${view.issueId()}")
        } else {
            view.showTitle(string(R.string.issue_create_task))
            view.showButtonTitle(R.string.issue_create_task)
            view.showProject(view.projectName().orEmpty())
            projectId = view.projectId()
        }
        if (view.isParent()) {
            view.showTitle(string(R.string.issue_create_sub_issue))
        }
    }

    /**
     * Dates are shown but not stored in dateStart or dateEnd. start_date and due_date are
     * therefore sent only after a new pick. The project stays editable here, unlike in the
     * isParent path.
     */
    private fun showInitData(issue: Issue) {
        view.showAssignTo(issue.assignedTo?.name ?: string(R.string.issue_create_no_select))

        issue.priority?.let { priority ->
            onSelectedPriority(priority)
        }

        issue.status?.let { status ->
            onSelectedStatus(status)
        }

        issue.tracker?.let { tracker ->
            onSelectedTracker(tracker)
        }
        view.showEnableProject(true)
        issue.project?.let { project ->
            projectId = project.id.toString()
            view.showProject(project.name!!)
        }
        issue.startDate?.let { view.showDateStart(it.dateFormatted("yyyy-MM-dd","dd.MM.yyyy")) }
        issue.dueDate?.let { view.showDateEnd(it.dateFormatted("yyyy-MM-dd", "dd.MM.yyyy")) }

        if (!issue.watchers.isNullOrEmpty()) {
            view.showWatchers(issue.watchers!!.map { it.name ?: "" }.printList())
        } else {
            view.showWatchers(string(R.string.issue_create_no_select))
        }

        view.showCategory(issue.category?.name ?: string(R.string.issue_create_no_select))
        view.showVersion(issue.version?.name ?: string(R.string.issue_create_no_select))
    }

    /**
     * Runs the action only when a project is set. Otherwise it shows a prompt to select a project.
     */
    private fun checkProject(action: () -> Unit) {
        if (!projectId.isNullOrEmpty()) {
            action()
        } else {
            view.showError(string(R.string.issue_create_select_project))
        }
    }

    /**
     * Mutates the item in place, replacing it in a copy of customFields that is then shown. Null
     * ids are dropped from the selected values. With a null item nothing is shown, but
     * selectedCustomField is still cleared.
     */
    private fun updateCustomFieldData(item: CustomFieldEdit?, data: Any?, vararg selectedIds: String?) {
        val currentIndex = customFields.indexOf(item)
        item?.viewData = data
        item?.selectedValue = selectedIds.filterNotNull()

        val list = customFields.toMutableList()
        item?.let {
            list[currentIndex] = it
            view.showCustomFields(list)
        }
        selectedCustomField = null
    }

    /**
     * Collects attachment-field entries that have no id, keyed by custom field id with contentUrl
     * as the value. A later entry in the same field replaces an earlier one. If any entries
     * remain, it passes them to the view to upload and returns true.
     */
    @Throws(IOException::class, ClassNotFoundException::class)
    private fun hasLocalFilesInCustomFields(): Boolean  {
        val fileParamsMap: HashMap<String, String> = hashMapOf()
        view.adapterCustomFields()
            .filter { it.customField?.fieldFormat == FieldFormat.ATTACHMENT && it.viewData.toAttachmentList().isNotEmpty() }.forEach { item ->
            item.viewData.toAttachmentList().filter { it.id == null }.map { it.contentUrl ?: "" }.also { fileList ->
                logI("Found not sent files: ${fileList.size}")

                fileList.forEach { it ->
                    fileParamsMap[item.customField?.id.toString()] = it
                }
            }

        }
        return when(fileParamsMap.size) {
            0 -> false
            else -> {
                view.uploadFileFromCustomField(fileParamsMap)
                true
            }
        }
    }

    /**
     * Marks attachment fields that hold no Attachment so the form carries an entry for them.
     */
    private fun removedFilesCustomFieldParams(): Map<String, String> {
        val fileParamsMap: HashMap<String, String> = hashMapOf()

        val result = view.adapterCustomFields()
            .filter { it.customField?.fieldFormat == FieldFormat.ATTACHMENT && it.viewData.toAttachmentList().isEmpty() }

        result.forEach { item ->
            fileParamsMap["issue[custom_field_values][${item.customField?.id}][black]"] = ""
        }

        return fileParamsMap
    }

    /**
     * Request codes passed to the open methods and matched in onActivityResult. Each value must
     * stay distinct.
     */
    companion object {
        private const val TAG: String = "IssueEditPresenter"

        const val PROJECT_RESULT_CODE: Int = 0
        const val ASSIGN_TO_RESULT_CODE: Int = 1
        const val VERSION_RESULT_CODE : Int = 2
        const val WATCHERS_RESULT_CODE: Int = 3
        const val CATEGORY_RESULT_CODE: Int = 4
        const val CF_USER_RESULT_CODE = 5
        const val CF_VERSION_RESULT_CODE = 6
        const val CF_ATTACHMENT_RESULT_CODE = 7
        const val CF_CONTACT_RESULT_CODE = 8
        const val CF_COMPANY_RESULT_CODE = 9
        const val CF_DEAL_RESULT_CODE = 10
    }
}

/**
 * Only a list yields entries, and only its Attachment elements. Anything else, including a String
 * or null, gives an empty list.
 */
private fun Any?.toAttachmentList(): List<Attachment> = when (this) {
    is ArrayList<*> -> filterIsInstance<Attachment>()
    is String -> split(", ").filterIsInstance<Attachment>()
    else -> emptyList()
}
