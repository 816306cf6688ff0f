/*
 * Declares the operations the rest of the code can request through a Model: projects, issues,
 * users, trackers, priorities, statuses, time entries, versions, wiki pages, memberships, news,
 * searches, push subscriptions, and deal, contact and checklist records. Reads return an RxJava
 * Observable of a typed DTO. Most writes return a Completable, which signals only success or an
 * error, so callers learn the outcome but get no updated data back. Several writes come in pairs,
 * one taking a string map and one a prebuilt OkHttp RequestBody. No shared state or required call
 * order is defined here; both belong to whatever class implements it.
 */
package com.velvovex.redmine.domain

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

/**
 * An implementing class must supply every listed method; many ids are nullable Strings, so each
 * implementation decides what a null id leads to.
 */
interface Model {

    /**
     * Paging is given as an offset and a limit, the same pair getNews takes after its project id.
     */
    fun getProjects(offset: Int, limit: Int): Observable<ProjectsDto>

    fun getProjectDetail(id: String?): Observable<ProjectDetailDto>

    fun getIssues(params: Map<String, String>): Observable<IssuesDto>

    /**
     * Emits a raw Gson JsonObject instead of a typed DTO, so the caller must read the fields it
     * needs; any number of filter strings may follow the map, including none.
     */
    fun getIssuesFilterJson(
        map: Map<String, String>,
        vararg filter: String
    ): Observable<JsonObject>

    fun getLogin(url: String, login: String, password: String): Observable<UserDto>

    fun getLoginApiKey(url: String, key: String): Observable<UserDto>

    /**
     * Emits the raw OkHttp ResponseBody rather than a parsed UserDto, leaving the caller to read
     * and close the body itself.
     */
    fun getLoginBasicAuth(
        url: String,
        login: String,
        password: String
    ): Observable<ResponseBody>

    fun getLoginBasicAuth(params: Map<String, String>): Observable<ResponseBody>

    /**
     * Takes no arguments, so everything this call sends is decided by the implementation alone.
     */
    fun loginBasicAuthApiKey(): Observable<ResponseBody>

    fun currentUser(): Observable<UserDto>

    fun getUser(id: String?): Observable<UserDto>

    fun issueTrackers(): Observable<TrackerDto>

    fun issuePriorities(): Observable<PriorityDto>

    fun issueStatus(): Observable<IssuesStatusDto>

    fun getTimeReport(params: Map<String, String>): Observable<TimeEntriesDto>

    fun getIssueDetail(id: String?): Observable<IssueDetailDto>

    /**
     * Completes without returning the edited issue; a caller that needs fresh data has to follow
     * up with getIssueDetail.
     */
    fun getIssueEdit(id: String?, params: Map<String, String>): Completable

    /**
     * Same edit as the map overload, but the caller builds the request body, which allows content
     * a flat string map cannot carry.
     */
    fun getIssueEdit(id: String?, requestBody: RequestBody): Completable

    /**
     * The body is nullable here, unlike the RequestBody overloads of getIssueEdit and
     * getIssueCreate.
     */
    fun getIssueAttachFiles(id: String?, params: RequestBody?): Completable

    fun getIssueDeleteAttachFile(id: String?): Completable

    fun getIssueCreate(params: Map<String, String>): Completable

    fun getIssueCreate(requestBody: RequestBody): Completable

    fun getProjectCreate(params: Map<String, String>): Completable

    /**
     * Adds a vararg of tracker strings on top of the map; calling it with no trackers matches the
     * shape of the single-map overload.
     */
    fun getProjectCreate(params: Map<String, String>, vararg trackers: String): Completable

    fun getProjectEdit(id: String?, params: Map<String, String>): Completable

    fun getProjectEdit(
        id: String?,
        params: Map<String, String>,
        vararg trackers: String
    ): Completable

    /**
     * Watcher changes take an issue id and a user id, both nullable, and report only completion or
     * failure.
     */
    fun addWatcher(issueId: String?, userId: String?): Completable

    fun removeWatcher(issueId: String?, userId: String?): Completable

    fun getSearch(params: Map<String, String>): Observable<SearchDto>

    /**
     * Narrows the search to one project, named by its identifier string rather than a numeric id.
     */
    fun getSearchIssueInProject(
        projectIdentifier: String?,
        params: Map<String, String>
    ): Observable<SearchDto>

    fun getIssueVersions(projectId: String?): Observable<VersionDto>

    fun getIssueCategories(projectId: String?): Observable<IssueCategoriesDto>

    fun sendPushToken(params: Map<String, String>): Observable<PushSubscribe>

    fun pushUnsubscribe(token: String?): Observable<PushSubscribe>

    fun getMembershipsForProject(
        id: String?,
        params: Map<String, String>
    ): Observable<MembershipsDto>

    fun customFields(): Observable<CustomFieldsDto>

    fun getIssueVersionDetail(version_id: String?): Observable<VersionDetail>

    fun getWikiListFromProject(project_identifier: String?): Observable<WikiPagesDto>

    fun getWikiDetail(page_name: String?, identifier: String?): Observable<WikiPageDetail>

    fun getWikiCreateOrUpdate(
        page_name: String?,
        identifier: String?,
        params: Map<String, String>
    ): Completable

    fun getAttachment(id: String?): Observable<AttachmentDto>

    fun getDealCategories(project: String?): Observable<DealCategoriesDto>

    fun getDealStatuses(project: String?): Observable<DealStatusDto>

    fun getDeals(params: Map<String, String>): Observable<DealsCRM>

    fun getDealDetail(id: String?): Observable<DealDetailDto>

    fun getDealEdit(id: String?, params: RequestBody?): Completable

    fun getDealDelete(id: String?): Completable

    fun getDealCreate(params: RequestBody?): Completable

    fun getContacts(params: Map<String, String>): Observable<ContactsCRM>

    /**
     * Unlike getDealCreate, which is a Completable, creating a contact emits a ContactsCRM, so the
     * caller receives data back from the create.
     */
    fun getContactCreate(params: RequestBody?): Observable<ContactsCRM>

    fun getContactDelete(id: String?): Completable

    fun getContactEdit(id: String?, params: RequestBody?): Completable

    fun getContactDetail(id: String?): Observable<ContactDetailCRM>

    fun getChecklists(issue_id: String?): Observable<ChecklistCRM>

    /**
     * Checklist creation likewise emits a ChecklistCRM, while checklist update and delete only
     * complete.
     */
    fun getChecklistsCreate(
        issue_id: String?,
        params: RequestBody?
    ): Observable<ChecklistCRM>

    fun getChecklistsDelete(id: String?): Completable

    fun getChecklistsUpdate(
        check_id: String?,
        params: RequestBody?
    ): Completable

    fun getCustomQueries(params: Map<String, String>): Observable<CustomQueryDto>

    fun getNews(projectId: String?, offset: Int, limit: Int): Observable<NewsDto>

    fun timeEntryActivity(): Observable<TimeEntryActivitiesDto>

    fun getTimeCreate(params: Map<String, String>): Completable

    /**
     * Time entries are edited from a plain string map; there is no RequestBody overload for them.
     */
    fun getTimeEntryUpdate(
        id: String?,
        params: Map<String, String>
    ): Completable

    fun getTimeEntryDelete(id: String?): Completable

    /**
     * Category create, edit and delete all complete with no payload, so a refreshed list must come
     * from getIssueCategories.
     */
    fun getIssueCategoryCreate(
        id: String?,
        params: Map<String, String>
    ): Completable

    fun getIssueCategoryEdit(
        id: String?,
        params: Map<String, String>
    ): Completable

    fun getIssueCategoryDelete(id: String?): Completable

}
