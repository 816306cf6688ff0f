/*
 * Declares the Redmine server endpoints as a Retrofit interface, one HTTP call per method, with
 * each {placeholder} filled from the @Path argument of the same name. Reads are typed as RxJava
 * Observables of the DTO the reply is converted into, while most writes are Completable and only
 * report success or failure. Writes send either form fields (@FormUrlEncoded with @Field or
 * @FieldMap) or a prebuilt RequestBody, and several methods are overloaded on that choice.
 * getIssuesJson carries EncodeInterceptor.HEADER, so that interceptor drops the header and turns
 * each %26 and %3D in its query back into & and =.
 */
package com.velvovex.redmine.domain.api

import com.google.gson.JsonObject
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
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Redmine REST API (paths are relative to the server URL, which ends in "/")
 */
interface RedmineApi {

    // Issues

    @GET("issues.json")
    fun getIssues(@QueryMap params: Map<String, String>): Observable<IssuesDto>

    // Filter values come pre-joined ("1&v[status_id][]=2"), so they are sent as they are
    @Headers("${EncodeInterceptor.HEADER}: 1")
    @GET("issues.json")
    fun getIssuesJson(@QueryMap(encoded = true) params: Map<String, String>, @Query("f[]") vararg filter: String): Observable<JsonObject>

    @GET("issues/{id}.json?include=children,attachments,relations,journals,watchers")
    fun getIssueDetail(@Path("id") id: String?): Observable<IssueDetailDto>

    /**
     * Form overload: each map entry becomes one url-encoded form field, with the key sent as
     * given.
     */
    @FormUrlEncoded
    @POST("issues.json")
    fun getIssueCreate(@FieldMap params: Map<String, String>): Completable

    /**
     * Body overload for callers that build the payload themselves; the content type is whatever
     * the RequestBody declares.
     */
    @POST("issues.json")
    fun getIssueCreate(@Body requestBody: RequestBody): Completable

    /**
     * Same form-field style as the create overload, sent with PUT to the issue's own path.
     */
    @FormUrlEncoded
    @PUT("issues/{id}.json")
    fun getIssueEdit(@Path("id") id: String?, @FieldMap params: Map<String, String>): Completable

    @PUT("issues/{id}.json")
    fun getIssueEdit(@Path("id") id: String?, @Body requestBody: RequestBody): Completable

    /**
     * Same PUT as the body form of getIssueEdit; a null body makes Retrofit throw when building
     * the request, so the caller must pass one.
     */
    @PUT("issues/{id}.json")
    fun getIssueAttachFiles(@Path("id") id: String?, @Body params: RequestBody?): Completable

    /**
     * Takes the attachment's own id, not the issue id.
     */
    @DELETE("attachments/{id}.json")
    fun getIssueDeleteAttachFile(@Path("id") id: String?): Completable

    /**
     * Trackers, priorities and statuses take no arguments, unlike versions and categories below,
     * which are fetched per project id.
     */
    @GET("trackers.json")
    fun issueTrackers(): Observable<TrackerDto>

    @GET("enumerations/issue_priorities.json")
    fun issuePriorities(): Observable<PriorityDto>

    @GET("issue_statuses.json")
    fun issueStatus(): Observable<IssuesStatusDto>

    @GET("projects/{id}/versions.json")
    fun getIssueVersions(@Path("id") projectId: String?): Observable<VersionDto>

    /**
     * Takes a version id, whereas getIssueVersions takes the project id.
     */
    @GET("versions/{id}.json")
    fun getIssueVersionDetail(@Path("id") versionId: String?): Observable<VersionDetail>

    @GET("projects/{id}/issue_categories.json")
    fun getIssueCategories(@Path("id") projectId: String?): Observable<IssueCategoriesDto>

    /**
     * Delete and edit address a category by its own id; only creation goes through the project
     * path.
     */
    @DELETE("issue_categories/{id}.json")
    fun getIssueCategoryDelete(@Path("id") id: String?): Completable

    @FormUrlEncoded
    @POST("projects/{id}/issue_categories.json")
    fun getIssueCategoryCreate(@Path("id") projectId: String?, @FieldMap params: Map<String, String>): Completable

    @FormUrlEncoded
    @PUT("issue_categories/{id}.json")
    fun getIssueCategoryEdit(@Path("id") id: String?, @FieldMap params: Map<String, String>): Completable

    @GET("attachments/{id}.json")
    fun getAttachment(@Path("id") id: String?): Observable<AttachmentDto>

    /**
     * Sends user_id as a form field; Retrofit leaves a null userId out of the form.
     */
    @FormUrlEncoded
    @POST("issues/{id}/watchers.json")
    fun addWatcher(@Path("id") issueId: String?, @Field("user_id") userId: String?): Completable

    /**
     * Both the issue id and the user id are in the path, so neither may be null.
     */
    @DELETE("issues/{id}/watchers/{user_id}.json")
    fun removeWatcher(@Path("id") issueId: String?, @Path("user_id") userId: String?): Completable

    /**
     * The map becomes query parameters, so any paging or filtering is whatever keys the caller
     * puts in it.
     */
    @GET("queries.json")
    fun getCustomQueries(@QueryMap params: Map<String, String>): Observable<CustomQueryDto>

    // Spent time

    @FormUrlEncoded
    @POST("time_entries.json")
    fun getTimeCreate(@FieldMap params: Map<String, String>): Completable

    /**
     * The report's filters come only from the map, one query parameter per entry.
     */
    @GET("time_entries.json")
    fun getTimeReport(@QueryMap params: Map<String, String>): Observable<TimeEntriesDto>

    /**
     * Update and delete address the entry by its id; creation has none yet.
     */
    @FormUrlEncoded
    @PUT("time_entries/{id}.json")
    fun getTimeEntryUpdate(@Path("id") id: String?, @FieldMap params: Map<String, String>): Completable

    @DELETE("time_entries/{id}.json")
    fun getTimeEntryDelete(@Path("id") id: String?): Completable

    @GET("enumerations/time_entry_activities.json")
    fun timeEntryActivity(): Observable<TimeEntryActivitiesDto>

    // Projects

    @GET("projects.json")
    fun getProjects(@Query("offset") offset: Int, @Query("limit") limit: Int): Observable<ProjectsDto>

    /**
     * Fixed include: trackers and enabled modules always come with the project.
     */
    @GET("projects/{id}.json?include=trackers,enabled_modules")
    fun getProjectDetail(@Path("id") id: String?): Observable<ProjectDetailDto>

    /**
     * Project id in the path, plus one query parameter per map entry.
     */
    @GET("projects/{id}/memberships.json")
    fun getMembershipsForProject(@Path("id") id: String?, @QueryMap params: Map<String, String>): Observable<MembershipsDto>

    /**
     * When only the map is passed, Kotlin picks this overload because it prefers a candidate
     * without varargs, so no tracker field is sent.
     */
    @FormUrlEncoded
    @POST("projects.json")
    fun getProjectCreate(@FieldMap params: Map<String, String>): Completable

    @FormUrlEncoded
    @PUT("projects/{id}.json")
    fun getProjectEdit(@Path("id") id: String?, @FieldMap params: Map<String, String>): Completable

    /**
     * Each tracker id becomes its own project[tracker_ids][] field, e.g. trackers "1" and "2" add
     * two fields. An empty vararg adds none, which is the same request as the plain overload.
     */
    @FormUrlEncoded
    @POST("projects.json")
    fun getProjectCreate(@FieldMap params: Map<String, String>, @Field("project[tracker_ids][]") vararg trackers: String): Completable

    /**
     * Edit counterpart of the tracker overload above, sent with PUT to the project's path.
     */
    @FormUrlEncoded
    @PUT("projects/{id}.json")
    fun getProjectEdit(@Path("id") id: String?, @FieldMap params: Map<String, String>, @Field("project[tracker_ids][]") vararg trackers: String): Completable

    // Users and login

    @GET("users/current.json")
    fun currentUser(): Observable<UserDto>

    /**
     * Any user by id; currentUser uses the fixed users/current path instead.
     */
    @GET("users/{id}.json")
    fun getUser(@Path("id") id: String?): Observable<UserDto>

    /**
     * The login calls return the raw ResponseBody, not a DTO, so the subscriber has to read and
     * close it.
     */
    @GET("login")
    fun loginBasicAuth(): Observable<ResponseBody>

    /**
     * Posts the map as login form fields; the reply is again the raw body.
     */
    @FormUrlEncoded
    @POST("login")
    fun getLoginBasicAuth(@FieldMap params: Map<String, String>): Observable<ResponseBody>

    /**
     * The raw body of the my/api_key page; nothing here parses it.
     */
    @GET("my/api_key")
    fun loginBasicAuthApiKey(): Observable<ResponseBody>

    // Push subscriptions (server plugin)

    @FormUrlEncoded
    @POST("push_subscriptions.json")
    fun pushSubscribe(@FieldMap params: Map<String, String>): Observable<PushSubscribe>

    /**
     * The subscription token goes in the path, and the reply is parsed as PushSubscribe.
     */
    @DELETE("push_subscriptions/{token}.json")
    fun pushUnsubscribe(@Path("token") token: String?): Observable<PushSubscribe>

    // Search

    @GET("search.json")
    fun getSearch(@QueryMap params: Map<String, String>): Observable<SearchDto>

    /**
     * Same reply type as getSearch, limited to one project by the path.
     */
    @GET("projects/{id}/search.json")
    fun getSearchIssueInProject(@Path("id") id: String?, @QueryMap params: Map<String, String>): Observable<SearchDto>

    // Wiki

    @GET("projects/{id}/wiki/index.json")
    fun getWikiListFromProject(@Path("id") identifier: String?): Observable<WikiPagesDto>

    /**
     * Path values bind by name, so the page comes first in the argument list even though it is
     * second in the URL.
     */
    @GET("projects/{id}/wiki/{page}.json")
    fun getWikiDetail(@Path("page") pageName: String?, @Path("id") identifier: String?): Observable<WikiPageDetail>

    /**
     * Same argument order as getWikiDetail; the page content goes as form fields from the map.
     */
    @FormUrlEncoded
    @PUT("projects/{id}/wiki/{page}.json")
    fun getWikiCreateOrUpdate(@Path("page") pageName: String?, @Path("id") identifier: String?, @FieldMap params: Map<String, String>): Completable

    // CRM plugin: contacts

    @GET("contacts.json")
    fun getContacts(@QueryMap params: Map<String, String>): Observable<ContactsCRM>

    /**
     * The fixed include fills the contact's notes and deals lists.
     */
    @GET("contacts/{id}.json?include=notes,deals")
    fun getContactDetail(@Path("id") id: String?): Observable<ContactDetailCRM>

    /**
     * Unlike most writes, this returns a parsed reply typed as ContactsCRM; a null body makes
     * Retrofit throw.
     */
    @POST("contacts.json")
    fun getContactCreate(@Body params: RequestBody?): Observable<ContactsCRM>

    /**
     * Edit and delete take the contact id; edit also needs a non-null body.
     */
    @PUT("contacts/{id}.json")
    fun getContactEdit(@Path("id") id: String?, @Body params: RequestBody?): Completable

    @DELETE("contacts/{id}.json")
    fun getContactDelete(@Path("id") id: String?): Completable

    // CRM plugin: deals

    @GET("deals.json")
    fun getDeals(@QueryMap params: Map<String, String>): Observable<DealsCRM>

    /**
     * No include list here, unlike getContactDetail.
     */
    @GET("deals/{id}.json")
    fun getDealDetail(@Path("id") id: String?): Observable<DealDetailDto>

    @POST("deals.json")
    fun getDealCreate(@Body params: RequestBody?): Completable

    @PUT("deals/{id}.json")
    fun getDealEdit(@Path("id") id: String?, @Body params: RequestBody?): Completable

    @DELETE("deals/{id}.json")
    fun getDealDelete(@Path("id") id: String?): Completable

    /**
     * Categories are selected by the project in the path, while statuses are filtered by a
     * project_id query value.
     */
    @GET("projects/{id}/deal_categories.json")
    fun getDealCategories(@Path("id") project: String?): Observable<DealCategoriesDto>

    /**
     * Retrofit drops a null project from the query, so the request then has no project_id filter.
     */
    @GET("deal_statuses.json")
    fun getDealStatuses(@Query("project_id") project: String?): Observable<DealStatusDto>

    // Checklists plugin

    @GET("issues/{id}/checklists.json")
    fun getChecklists(@Path("id") issueId: String?): Observable<ChecklistCRM>

    /**
     * Created items come back parsed as ChecklistCRM; update and delete take the checklist item
     * id, not the issue id.
     */
    @POST("issues/{id}/checklists.json")
    fun getChecklistsCreate(@Path("id") issueId: String?, @Body params: RequestBody?): Observable<ChecklistCRM>

    @DELETE("checklists/{id}.json")
    fun getChecklistsDelete(@Path("id") id: String?): Completable

    @PUT("checklists/{id}.json")
    fun getChecklistsUpdate(@Path("id") id: String?, @Body params: RequestBody?): Completable

    // News

    @GET("news.json")
    fun getNews(@Query("project_id") projectId: String?, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<NewsDto>

    @GET("custom_fields.json")
    fun customFields(): Observable<CustomFieldsDto>
}
