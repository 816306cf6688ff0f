/*
 * Wraps the Redmine REST client (plus its CRM, checklist and push endpoints) behind the Model
 * interface, so callers get reactive streams that are already scheduled for Android. Each override
 * makes one call on the current RedmineApi instance and composes it with one of the shared
 * transformers: network work runs on the IO scheduler, and results arrive on the main thread.
 * Reads come back as Observable of a DTO, while writes without a body to read come back as
 * Completable. The client instance is shared state; the three login methods that take credentials
 * replace it, and every call made afterwards goes through the newly authenticated client.
 */
package com.velvovex.redmine.domain

import com.google.gson.JsonObject
import com.velvovex.redmine.domain.api.RedmineApi
import com.velvovex.redmine.domain.api.RedmineApiClient
import com.velvovex.redmine.domain.dto.crm.checklists.ChecklistCRM
import com.velvovex.redmine.domain.dto.crm.contacts.ContactDetailCRM
import com.velvovex.redmine.domain.dto.crm.contacts.ContactsCRM
import com.velvovex.redmine.domain.dto.crm.deals.DealCategoriesDto
import com.velvovex.redmine.domain.dto.crm.deals.DealDetailDto
import com.velvovex.redmine.domain.dto.crm.deals.DealStatusDto
import com.velvovex.redmine.domain.dto.crm.deals.DealsCRM
import com.velvovex.redmine.domain.dto.custom_fields.CustomFieldsDto
import com.velvovex.redmine.domain.dto.issues.IssueCategoriesDto
import com.velvovex.redmine.domain.dto.issues.IssueDetailDto
import com.velvovex.redmine.domain.dto.issues.IssuesDto
import com.velvovex.redmine.domain.dto.issues.attachment.AttachmentDto
import com.velvovex.redmine.domain.dto.issues.priority.PriorityDto
import com.velvovex.redmine.domain.dto.issues.status.IssuesStatusDto
import com.velvovex.redmine.domain.dto.issues.tracker.TrackerDto
import com.velvovex.redmine.domain.dto.memberships.MembershipsDto
import com.velvovex.redmine.domain.dto.news.NewsDto
import com.velvovex.redmine.domain.dto.projects.ProjectDetailDto
import com.velvovex.redmine.domain.dto.projects.ProjectsDto
import com.velvovex.redmine.domain.dto.push.PushSubscribe
import com.velvovex.redmine.domain.dto.queries.CustomQueryDto
import com.velvovex.redmine.domain.dto.search.SearchDto
import com.velvovex.redmine.domain.dto.time_entry.TimeEntriesDto
import com.velvovex.redmine.domain.dto.time_entry.TimeEntryActivitiesDto
import com.velvovex.redmine.domain.dto.user.UserDto
import com.velvovex.redmine.domain.dto.versions.VersionDetail
import com.velvovex.redmine.domain.dto.versions.VersionDto
import com.velvovex.redmine.domain.dto.wiki.WikiPageDetail
import com.velvovex.redmine.domain.dto.wiki.WikiPagesDto

import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody
import okhttp3.ResponseBody

class ModelImpl : Model {
    /**
     * Holds the scheduling transformers as companion functions, so a single definition serves
     * every method here and callers outside the class can reuse them.
     */
    companion object {

        /**
         * Subscription and upstream work happen on Schedulers.io(), emissions and terminal events
         * are delivered on the Android main thread, and disposal is moved back to IO. Subscribers
         * must therefore not block, and UI code may touch views directly in onNext or onError.
         */
        fun <T> apply(): ObservableTransformer<T, T> {
            return ObservableTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
            }
        }

        /**
         * Does for Completable what apply does for Observable: the request runs on IO, and
         * onComplete or onError is delivered on the main thread.
         */
        fun applyCompletable(): CompletableTransformer {
            return CompletableTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
            }
        }

        /**
         * Gives Single sources the same scheduling as the other two transformers: subscribe on IO,
         * observe on main, unsubscribe on IO.
         */
        fun <T> applySingle(): SingleTransformer<T, T> {
            return SingleTransformer { observable ->
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
            }
        }
    }

    /**
     * Is var because the login methods swap in a client built from new credentials. Each method
     * reads this field when it is called, not when its stream is subscribed. A stream obtained
     * before a login therefore keeps using the old client, even if it is subscribed later.
     */
    private var api: RedmineApi = RedmineApiClient.api()

    /**
     * params go to the client unchanged as query values. Every reader here follows this pattern:
     * one client call, then compose(apply()).
     */
    override fun getIssues(params: Map<String, String>): Observable<IssuesDto> = api.getIssues(params).compose(apply())

    /**
     * The spread operator passes the filter values to the client's own vararg parameter; with no
     * filters the array is empty. The result is left as a raw JsonObject, not mapped to a DTO.
     */
    override fun getIssuesFilterJson(params: Map<String, String>, vararg filter: String): Observable<JsonObject> = api.getIssuesJson(params, *filter).compose(apply())

    override fun getIssueDetail(id: String?): Observable<IssueDetailDto> = api.getIssueDetail(id).compose(apply())

    /**
     * Two overloads create an issue: this one sends a string map, and the next sends a prebuilt
     * RequestBody. Both finish as a Completable, so the new issue is not returned to the caller.
     */
    override fun getIssueCreate(params: Map<String, String>): Completable = api.getIssueCreate(params).compose(applyCompletable())

    override fun getIssueCreate(requestBody: RequestBody): Completable = api.getIssueCreate(requestBody).compose(applyCompletable())

    override fun getIssueEdit(id: String?, params: Map<String, String>): Completable = api.getIssueEdit(id, params).compose(applyCompletable())

    override fun getIssueEdit(id: String?, requestBody: RequestBody): Completable = api.getIssueEdit(id, requestBody).compose(applyCompletable())

    /**
     * A null RequestBody is passed through as-is; what the request then sends depends on the
     * client.
     */
    override fun getIssueAttachFiles(id: String?, params: RequestBody?): Completable = api.getIssueAttachFiles(id, params).compose(applyCompletable())

    override fun getIssueDeleteAttachFile(id: String?): Completable = api.getIssueDeleteAttachFile(id).compose(applyCompletable())

    override fun issueTrackers(): Observable<TrackerDto> = api.issueTrackers().compose(apply())

    override fun issuePriorities(): Observable<PriorityDto> = api.issuePriorities().compose(apply())

    override fun issueStatus(): Observable<IssuesStatusDto> = api.issueStatus().compose(apply())

    /**
     * A null projectId is not checked here. Like every nullable id in this class, it reaches the
     * client unchanged.
     */
    override fun getIssueVersions(projectId: String?): Observable<VersionDto> = api.getIssueVersions(projectId).compose(apply())

    override fun getIssueVersionDetail(versionId: String?): Observable<VersionDetail> = api.getIssueVersionDetail(versionId).compose(apply())

    override fun getIssueCategories(projectId: String?): Observable<IssueCategoriesDto> = api.getIssueCategories(projectId).compose(apply())

    override fun getIssueCategoryDelete(id: String?): Completable = api.getIssueCategoryDelete(id).compose(applyCompletable())

    override fun getIssueCategoryCreate(id: String?, params: Map<String, String>): Completable = api.getIssueCategoryCreate(id, params).compose(applyCompletable())

    override fun getIssueCategoryEdit(id: String?, params: Map<String, String>): Completable = api.getIssueCategoryEdit(id, params).compose(applyCompletable())

    override fun getAttachment(id: String?): Observable<AttachmentDto> = api.getAttachment(id).compose(apply())

    override fun addWatcher(issueId: String?, userId: String?): Completable = api.addWatcher(issueId, userId).compose(applyCompletable())

    override fun removeWatcher(issueId: String?, userId: String?): Completable = api.removeWatcher(issueId, userId).compose(applyCompletable())

    override fun getCustomQueries(params: Map<String, String>): Observable<CustomQueryDto> = api.getCustomQueries(params).compose(apply())

    override fun getTimeCreate(params: Map<String, String>): Completable = api.getTimeCreate(params).compose(applyCompletable())

    override fun getTimeReport(params: Map<String, String>): Observable<TimeEntriesDto> = api.getTimeReport(params).compose(apply())

    override fun getTimeEntryUpdate(id: String?, params: Map<String, String>): Completable = api.getTimeEntryUpdate(id, params).compose(applyCompletable())

    override fun getTimeEntryDelete(id: String?): Completable = api.getTimeEntryDelete(id).compose(applyCompletable())

    override fun timeEntryActivity(): Observable<TimeEntryActivitiesDto> = api.timeEntryActivity().compose(apply())

    /**
     * Paging is by raw offset and limit. For example, offset 25 with limit 25 asks for the second
     * page of 25 projects.
     */
    override fun getProjects(offset: Int, limit: Int): Observable<ProjectsDto> = api.getProjects(offset, limit).compose(apply())

    override fun getProjectDetail(id: String?): Observable<ProjectDetailDto> = api.getProjectDetail(id).compose(apply())

    override fun getMembershipsForProject(id: String?, params: Map<String, String>): Observable<MembershipsDto> = api.getMembershipsForProject(id, params).compose(apply())

    override fun getProjectCreate(params: Map<String, String>): Completable = api.getProjectCreate(params).compose(applyCompletable())

    override fun getProjectEdit(id: String?, params: Map<String, String>): Completable = api.getProjectEdit(id, params).compose(applyCompletable())

    /**
     * The trackers overloads spread their vararg into the client call, so each tracker value
     * becomes its own argument.
     */
    override fun getProjectCreate(params: Map<String, String>, vararg trackers: String): Completable = api.getProjectCreate(params, *trackers).compose(applyCompletable())

    override fun getProjectEdit(id: String?, params: Map<String, String>, vararg trackers: String): Completable = api.getProjectEdit(id, params, *trackers).compose(applyCompletable())

    override fun currentUser(): Observable<UserDto> = api.currentUser().compose(apply())

    override fun getUser(id: String?): Observable<UserDto> = api.getUser(id).compose(apply())

    /**
     * The client is replaced before the request is made, and the replacement stays even if the
     * request fails. After a failed attempt, later calls keep using the rejected credentials until
     * another login replaces them.
     */
    override fun getLoginBasicAuth(url: String, login: String, password: String): Observable<ResponseBody> {
        api = RedmineApiClient.api(login, password, url)
        return api.loginBasicAuth().compose(apply())
    }

    /**
     * Does not change the client. It sends the map through whatever client is current, which may
     * still be the default one from the field initializer.
     */
    override fun getLoginBasicAuth(params: Map<String, String>): Observable<ResponseBody> = api.getLoginBasicAuth(params).compose(apply())

    /**
     * Also uses the current client as it stands, so it relies on an earlier login having set up
     * key-based access.
     */
    override fun loginBasicAuthApiKey(): Observable<ResponseBody> = api.loginBasicAuthApiKey().compose(apply())

    /**
     * Rebuilds the client from login, password and server URL, then fetches the current user. A
     * successful emission of UserDto is what confirms the credentials.
     */
    override fun getLogin(url: String, login: String, password: String): Observable<UserDto> {
        api = RedmineApiClient.api(login, password, url)
        return api.currentUser().compose(apply())
    }

    /**
     * Same flow as the password login, but the client is built from an API key and URL. The key
     * replaces the stored client in the same way, even when the request fails.
     */
    override fun getLoginApiKey(url: String, key: String): Observable<UserDto> {
        api = RedmineApiClient.api(key, url)
        return api.currentUser().compose(apply())
    }

    /**
     * The name differs from the client method: sending a token calls pushSubscribe, and the
     * subscription result is emitted on the main thread.
     */
    override fun sendPushToken(params: Map<String, String>): Observable<PushSubscribe> = api.pushSubscribe(params).compose(apply())

    /**
     * A null token is forwarded unchanged. The response is parsed into the same PushSubscribe type
     * used for subscribing.
     */
    override fun pushUnsubscribe(token: String?): Observable<PushSubscribe> = api.pushUnsubscribe(token).compose(apply())

    override fun getSearch(params: Map<String, String>): Observable<SearchDto> = api.getSearch(params).compose(apply())

    /**
     * Scopes the search to one project id, while the generic search above takes only params.
     */
    override fun getSearchIssueInProject(id: String?, params: Map<String, String>): Observable<SearchDto> = api.getSearchIssueInProject(id, params).compose(apply())

    override fun getWikiListFromProject(identifier: String?): Observable<WikiPagesDto> = api.getWikiListFromProject(identifier).compose(apply())

    override fun getWikiDetail(page_name: String?, identifier: String?): Observable<WikiPageDetail> = api.getWikiDetail(page_name, identifier).compose(apply())

    /**
     * Creating and updating a wiki page share a single call, keyed by page name and project
     * identifier.
     */
    override fun getWikiCreateOrUpdate(page_name: String?, identifier: String?, params: Map<String, String>): Completable = api.getWikiCreateOrUpdate(page_name, identifier, params).compose(applyCompletable())

    //!!! CRM

    override fun getContacts(params: Map<String, String>): Observable<ContactsCRM> = api.getContacts(params).compose(apply())

    override fun getContactDetail(id: String?): Observable<ContactDetailCRM> = api.getContactDetail(id).compose(apply())

    /**
     * Unlike the other create methods, this one returns an Observable, so the caller receives the
     * response parsed as ContactsCRM, not just completion.
     */
    override fun getContactCreate(params: RequestBody?): Observable<ContactsCRM> = api.getContactCreate(params).compose(apply())

    override fun getContactEdit(id: String?, params: RequestBody?): Completable = api.getContactEdit(id, params).compose(applyCompletable())

    override fun getContactDelete(id: String?): Completable = api.getContactDelete(id).compose(applyCompletable())

    override fun getDeals(params: Map<String, String>): Observable<DealsCRM> = api.getDeals(params).compose(apply())

    override fun getDealDetail(id: String?): Observable<DealDetailDto> = api.getDealDetail(id).compose(apply())

    /**
     * Deal create and edit take a prebuilt RequestBody, so serialising the fields is the caller's
     * job.
     */
    override fun getDealCreate(params: RequestBody?): Completable = api.getDealCreate(params).compose(applyCompletable())

    override fun getDealEdit(id: String?, params: RequestBody?): Completable = api.getDealEdit(id, params).compose(applyCompletable())

    override fun getDealDelete(id: String?): Completable = api.getDealDelete(id).compose(applyCompletable())

    /**
     * Categories and statuses are fetched per project, and both pass a nullable project through
     * unchanged.
     */
    override fun getDealCategories(project: String?): Observable<DealCategoriesDto> = api.getDealCategories(project).compose(apply())

    override fun getDealStatuses(project: String?): Observable<DealStatusDto> = api.getDealStatuses(project).compose(apply())

    override fun getChecklists(issue_id: String?): Observable<ChecklistCRM> = api.getChecklists(issue_id).compose(apply())

    /**
     * Creating a checklist item emits the resulting ChecklistCRM, while its update and delete
     * return Completable only.
     */
    override fun getChecklistsCreate(issue_id: String?, params: RequestBody?): Observable<ChecklistCRM> = api.getChecklistsCreate(issue_id, params).compose(apply())

    override fun getChecklistsDelete(id: String?): Completable = api.getChecklistsDelete(id).compose(applyCompletable())

    override fun getChecklistsUpdate(check_id: String?, params: RequestBody?): Completable = api.getChecklistsUpdate(check_id, params).compose(applyCompletable())

    /**
     * Combines a project filter with offset and limit paging, in the same way as getProjects.
     */
    override fun getNews(projectId: String?, offset: Int, limit: Int): Observable<NewsDto> = api.getNews(projectId, offset, limit).compose(apply())

    /**
     * Takes no parameters, so the custom field definitions returned depend only on the current
     * client and its credentials.
     */
    override fun customFields(): Observable<CustomFieldsDto> = api.customFields().compose(apply())

}
