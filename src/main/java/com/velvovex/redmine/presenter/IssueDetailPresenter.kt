/*
 * Loads one issue and its data rows into the view, and lets the user comment on the issue, attach
 * files to it and delete attachments. A refresh runs in a fixed order: it fetches custom field
 * definitions into the shared customFields list, then the issue, maps the response to rows with
 * those definitions and shows them. After that, rows whose view type is in
 * Config.CUSTOM_FIELDS_TYPE_DEPENDENCY have each numeric id in their value fetched by type.
 * Attaching or deleting a file starts a refresh when it succeeds. Adding a comment only reports
 * success to the view.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import android.webkit.MimeTypeMap

import com.velvovex.redmine.app.Config
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.domain.dto.crm.contacts.Contact
import com.velvovex.redmine.domain.dto.crm.deals.Deal
import com.velvovex.redmine.domain.dto.custom_fields.CustomField
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.dto.versions.Version
import com.velvovex.redmine.domain.mapper.IssueDetailMapper
import com.velvovex.redmine.domain.vo.IssueDetailEntity
import com.velvovex.redmine.other.extensions.logE
import com.velvovex.redmine.other.extensions.logI
import com.velvovex.redmine.view.BaseView

import java.io.File

import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class IssueDetailPresenter(internal val view: IIssueDetail) : BasePresenter() {

    companion object {
        private const val TAG = "IssuesDetailPresenter"
        private const val BUNDLE_ISSUE = "BUNDLE_ISSUE"
    }

    /**
     * Definitions kept across refreshes, so a failed definitions request can fall back to the last
     * good list; fetchIssueDetail reads this field, not the callback argument.
     */
    private var customFields: List<CustomField> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every screen creation loads the data again; nothing is restored from savedInstanceState.
        onRefresh()
    }

    fun onRefresh() {
        // Without an issue id there is nothing to fetch, so the loading indicator is never shown.
        if (view.getIssueId().isNullOrBlank()) {
            logE("Issue id is null or empty")
            return
        }
        view.showLoading()
        // The issue is fetched only after the definitions request has finished, whether it
        // succeeded or failed, so the mapper gets the current list.
        fetchCustomFields { fetchIssueDetail() }
    }

    private fun fetchCustomFields(actionAfterSuccess: (customFields: List<CustomField>) -> Unit) {
        api.customFields()
                .subscribe({
                    customFields = it.customFields!!
                    actionAfterSuccess.invoke(customFields)
                }, {
                    // On failure the chain still goes on, with the cached list if there is one and
                    // an empty list otherwise, so the issue still loads.
                    if (customFields.isNotEmpty()) {
                        actionAfterSuccess.invoke(customFields)
                    } else {
                        actionAfterSuccess.invoke(mutableListOf())
                    }
                }).addSubscription()
    }

    private fun fetchIssueDetail() {
        if (view.getIssueId().isNullOrBlank()) {
            return
        }
        view.showLoading()
        api.getIssueDetail(view.getIssueId())
                .subscribe({
                    val issue: Issue? = it.issue
                    if (issue != null) {
                        view.showIssueDetail(issue)
                        val data = IssueDetailMapper(view.showFirstNewComment(), customFields).map(it).toMutableList()
                        view.showData(data)
                        // The dependency lookups use the same row list that was just shown, and
                        // they run only when the issue itself has custom fields.
                        checkCustomFieldsDependencies(!issue.customFields.isNullOrEmpty(), data)
                    }
                    // Loading is hidden even when the response has no issue, in which case nothing
                    // is shown.
                    view.hideLoading()
                }, {
                    ErrorRouteHelper.route(view, it)
                    view.hideLoading()
                }).addSubscription()
    }

    fun addCommentIssue(comment: String) {
        if (comment.isBlank()) {
            return
        }
        view.showLoading()
        val params = hashMapOf<String, String>()
        // The comment is sent as the issue's notes parameter through the edit call; the data is
        // not reloaded afterwards.
        params["issue[notes]"] = comment
        api.getIssueEdit(view.getIssueId(), params)
                .subscribe({
                    Log.i(TAG, "Success")
                    view.showSuccessAddedComments()
                    view.hideLoading()
                }, {
                    Log.i(TAG, "Error")
                    ErrorRouteHelper.route(view, it)
                    view.hideLoading()
                }).addSubscription()
    }

    /**
     * Keys are local file paths and values are upload tokens; success reloads the whole issue so
     * the new attachments appear.
     */
    fun addFilesToIssue(files: MutableMap<String, String?>) {
        view.showLoading()
        val body = getGenerateAttachmentData(files).toRequestBody()
        api.getIssueAttachFiles(view.getIssueId(), body)
                .subscribe({
                    Log.i(TAG, "Success")
                    onRefresh()
                    view.hideLoading()
                }, {
                    Log.i(TAG, "Error")
                    ErrorRouteHelper.route(view, it)
                    view.hideLoading()
                }).addSubscription()
    }

    fun deleteAttachmentFile(id: String?) {
        view.showLoading()
        api.getIssueDeleteAttachFile(id)
                .subscribe({
                    onRefresh()
                    view.hideLoading()
                }, {
                    Log.i(TAG, "Error")
                    ErrorRouteHelper.route(view, it)
                    view.hideLoading()
                }).addSubscription()
    }

    /**
     * Builds the JSON body for the attach call. For {"/sdcard/a.png": "t1"} it gives
     * {"issue":{"uploads":[{"token":"t1","filename":"a.png","content_type":"image/png"}]}}. An
     * empty map gives an empty uploads array.
     */
    private fun getGenerateAttachmentData(files: MutableMap<String, String?>): String {
        val uploads = JSONArray()
        files.entries.forEach {
            val path = it.key
            val token = it.value
            val file = JSONObject()
            try {
                // With org.json, putting a null value removes the key, so a null token or an
                // unknown MIME type leaves that key out.
                file.put("token", token)
                file.put("filename", File(path).name)
                file.put("content_type", getMimeType(path))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The object is added even if a put failed, so an entry may be missing some keys.
            uploads.put(file)
        }

        val issue = JSONObject()
        val body = JSONObject()
        return try {
            issue.put("uploads", uploads)
            body.put("issue", issue)
            body.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            "{}"
        }
    }

    private fun checkCustomFieldsDependencies(hasCustomFields: Boolean, data: MutableList<IssueDetailEntity>) {
        if (hasCustomFields) {
            // Only rows whose view type needs a lookup of an outside entity are kept.
            val customFields = data.filter { Config.CUSTOM_FIELDS_TYPE_DEPENDENCY.contains(it.viewType) }
            customFields.forEach {
                fetchCustomFieldExternalValue(it)
            }
        }
    }

    private fun fetchCustomFieldExternalValue(item: IssueDetailEntity) {
        // Only numeric ids are kept, so a row with no such value is just logged and skipped.
        val value = valueIds(item.data)
        logI("Custom field data value: ${item.data}")
        if (value.isNotEmpty()) {
            // The same map and closure are passed to every fetch for this row, so the results for
            // all of its ids go to one place.
            val fetchAction = hashMapOf<String, Any?>()
            val action = IssueDetailPresenterFetchCustomFieldExternalValueActionClosure(fetchAction, value, item, this)

            // the view type of the custom field decides which entity its ids refer to
            value.forEach {
                // View types not listed here start no request.
                when (item.viewType) {
                    IssueDetailEntity.TYPE_CUSTOM_FIELD_USER -> fetchUser(it, action)
                    IssueDetailEntity.TYPE_CUSTOM_FIELD_VERSION ->
                        fetchVersion(it, action)
                    IssueDetailEntity.TYPE_CUSTOM_FIELD_ATTACHMENT -> fetchAttachment(it, action)
                    IssueDetailEntity.TYPE_CUSTOM_FIELD_DEAL -> fetchDeal(it, action)
                    IssueDetailEntity.TYPE_CUSTOM_FIELD_CONTACT -> fetchContact(it, action)
                }
            }
        } else {
            logE("Custom field dependency value is null or empty")
        }
    }

    // Collects the values that are numeric ids, from a single value or a list of values
    private fun valueIds(data: Any?): ArrayList<String> {
        val value = arrayListOf<String>()
        when (data) {
            is String -> {
                if (data.toIntOrNull() != null) {
                    value.add(data)
                }
            }
            is ArrayList<*> -> {
                data.forEach {
                    val item = it as String
                    if (item.toIntOrNull() != null) {
                        value.add(item)
                    }
                }
            }
        }
        return value
    }

    /**
     * The success and error handlers are both built from the same action and id, so the action is
     * reached for that id either way; the fetches below follow the same pattern.
     */
    private fun fetchUser(id: String, action: (id: String, value: User?) -> Unit) {
        api.getUser(id)
                .subscribe(IssueDetailPresenterFetchUserSubscriptionClosure(action, id)
                        , IssueDetailPresenterFetchUserSubscriptionClosure2(action, id)).addSubscription()
    }

    private fun fetchVersion(id: String, action: (id: String, value: Version?) -> Unit) {
        api.getIssueVersionDetail(id)
                .subscribe(IssueDetailPresenterFetchVersionSubscriptionClosure(action, id)
                        , IssueDetailPresenterFetchVersionSubscriptionClosure2(action, id)).addSubscription()
    }

    private fun fetchAttachment(id: String, action: (id: String, value: Attachment?) -> Unit) {
        api.getAttachment(id)
                .subscribe(AttachmentSubscriptionSuccess(action, id)
                        , AttachmentSubscriptionError(action, id)).addSubscription()
    }

    private fun fetchDeal(id: String, action: (id: String, value: Deal?) -> Unit) {
        api.getDealDetail(id)
                .subscribe(IssueDetailPresenterFetchDealSubscriptionClosure(action, id)
                        , IssueDetailPresenterFetchDealSubscriptionClosure2(action, id)).addSubscription()
    }

    private fun fetchContact(id: String, action: (id: String, value: Contact?) -> Unit) {
        api.getContactDetail(id)
                .subscribe(ContactSubscriptionSuccess(action, id)
                        , ContactSubscriptionError(action, id)).addSubscription()
    }

    private fun getMimeType(url: String): String? {
        // The extension is read from the path text; when it has none or the type is unknown, the
        // result is null and content_type is left out.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    /**
     * Contract the screen must implement. getIssueId is read before every request, and
     * showFirstNewComment sets how the mapper builds the rows.
     */
    interface IIssueDetail : BaseView {
        fun showLoading()
        fun hideLoading()
        fun getIssueId(): String
        fun getProjectId(): String
        fun showIssueDetail(issue: Issue)
        fun showData(data: MutableList<IssueDetailEntity>)
        fun showSuccessAddedComments()
        fun showSuccessAddedTime()
        fun showFirstNewComment(): Boolean
        fun updateCustomField(item: IssueDetailEntity)
    }
}
