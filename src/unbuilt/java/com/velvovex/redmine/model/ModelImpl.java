/*
 * Implements the app's data model as a thin layer over a RedmineApi client: each method forwards
 * its arguments unchanged to the matching client call and returns the resulting Observable after
 * composing it with one shared scheduler transformer. That transformer moves subscription and
 * unsubscription onto the IO scheduler and delivers results on the Android main thread, so callers
 * can update views in their subscribers. The one piece of mutable state is the api field, which
 * the three credential-taking login methods replace. Every later forwarding call goes through
 * whichever client the most recent of those logins installed, or through the one created with the
 * instance if none has run yet.
 */
package com.velvovex.redmine.model;

import com.google.gson.JsonObject;
import com.velvovex.redmine.api.ApiModule;
import com.velvovex.redmine.api.RedmineApi;
import com.velvovex.redmine.model.crm.checklists.ChecklistCRM;
import com.velvovex.redmine.model.crm.contacts.ContactDetailCRM;
import com.velvovex.redmine.model.crm.contacts.ContactsCRM;
import com.velvovex.redmine.model.crm.deals.DealCategoriesDTO;
import com.velvovex.redmine.model.crm.deals.DealDetailDTO;
import com.velvovex.redmine.model.crm.deals.DealStatusDTO;
import com.velvovex.redmine.model.crm.deals.DealsCRM;
import com.velvovex.redmine.model.issue_statuses.IssuesStatusDto;
import com.velvovex.redmine.model.issue_tracker.TrackerDto;
import com.velvovex.redmine.model.issues.IssueCategoriesDto;
import com.velvovex.redmine.model.issues.IssueDetailDTO;
import com.velvovex.redmine.model.issues.IssuesDTO;
import com.velvovex.redmine.model.issues_priority.PriorityDTO;
import com.velvovex.redmine.model.memberships.MembershipsDTO;
import com.velvovex.redmine.model.news.NewsDto;
import com.velvovex.redmine.model.projects.ProjectDetailDto;
import com.velvovex.redmine.model.projects.ProjectsDto;
import com.velvovex.redmine.model.push.PushSubscribe;
import com.velvovex.redmine.model.queries.CustomQueryDto;
import com.velvovex.redmine.model.search.SearchDTO;
import com.velvovex.redmine.model.time_entry.TimeEntriesDTO;
import com.velvovex.redmine.model.time_entry.TimeEntryActivitiesDTO;
import com.velvovex.redmine.model.user.UserDTO;
import com.velvovex.redmine.model.versions.VersionDetail;
import com.velvovex.redmine.model.versions.VersionDto;
import com.velvovex.redmine.model.wiki.WikiPageDetail;
import com.velvovex.redmine.model.wiki.WikiPagesDTO;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state; apart from the replaceable client, each method is a stateless
 * pass-through, so adding an endpoint means declaring it on RedmineApi and Model and forwarding it
 * here with compose(applySchedulers()).
 */
public class ModelImpl implements Model {

    /**
     * Current client for almost every call; getLogin, getLoginApiKey and the three-argument
     * getLoginBasicAuth overwrite it, which is why it is not final. getIssuesFilterJson builds a
     * separate client of its own and leaves this field untouched.
     */
    private RedmineApi api = ApiModule.getApi(false);

    /**
     * Built once and reused by every method. It only changes threads and never touches the items,
     * so one raw instance can serve all element types. subscribeOn(io) means the work starts off
     * the main thread; observeOn(mainThread) hands onNext, onError and onCompleted to the UI
     * thread; unsubscribeOn(io) keeps the teardown off the main thread as well.
     */
    private final Observable.Transformer schedulersTransformer = (Observable.Transformer<Object, Object>) observable -> observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());

    /**
     * The unchecked cast is sound only because the shared transformer returns the same stream with
     * new schedulers. A transformer that mapped items to another type would make this cast fail at
     * runtime wherever it was used.
     */
    @SuppressWarnings("unchecked")
    private <T> Observable.Transformer<T, T> applySchedulers() {
        // Called with no arguments inside compose(...), so T is inferred from the Observable being
        // composed. For example, Observable<UserDTO> yields a Transformer<UserDTO, UserDTO>, which
        // keeps each method's declared return type without casts at the call sites.
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

    @Override
    public Observable<Void> addWatcher(String issueId, String userId) {
        return api.addWatcher(issueId, userId).compose(applySchedulers());
    }

    @Override
    public Observable<ChecklistCRM> getChecklists(String dealId) {
        return api.getChecklists(dealId).compose(applySchedulers());
    }

    @Override
    public Observable<ChecklistCRM> getChecklistsCreate(String dealId, RequestBody body) {
        return api.getChecklistsCreate(dealId, body).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getChecklistsDelete(String checklistId) {
        return api.getChecklistsDelete(checklistId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getChecklistsUpdate(String checklistId, RequestBody body) {
        return api.getChecklistsUpdate(checklistId, body).compose(applySchedulers());
    }

    @Override
    public Observable<ContactsCRM> getContactCreate(RequestBody body) {
        return api.getContactCreate(body).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getContactDelete(String contactId) {
        return api.getContactDelete(contactId).compose(applySchedulers());
    }

    @Override
    public Observable<ContactDetailCRM> getContactDetail(String contactId) {
        return api.getContactDetail(contactId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getContactEdit(String contactId, RequestBody body) {
        return api.getContactEdit(contactId, body).compose(applySchedulers());
    }

    @Override
    public Observable<ContactsCRM> getContacts(Map<String, String> args) {
        return api.getContacts(args).compose(applySchedulers());
    }

    @Override
    public Observable<UserDTO> getCurrentUser() {
        return api.getCurrentUser().compose(applySchedulers());
    }

    @Override
    public Observable<CustomQueryDto> getCustomQueries(Map<String, String> args) {
        return api.getCustomQueries(args).compose(applySchedulers());
    }

    @Override
    public Observable<DealCategoriesDTO> getDealCategories(String projectId) {
        return api.getDealCategories(projectId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getDealCreate(RequestBody parameters) {
        return api.getDealCreate(parameters).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getDealDelete(String dealId) {
        return api.getDealDelete(dealId).compose(applySchedulers());
    }

    @Override
    public Observable<DealDetailDTO> getDealDetail(String dealId) {
        return api.getDealDetail(dealId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getDealEdit(String dealId, RequestBody body) {
        return api.getDealEdit(dealId, body).compose(applySchedulers());
    }

    @Override
    public Observable<DealStatusDTO> getDealStatuses(String projectId) {
        return api.getDealStatuses(projectId).compose(applySchedulers());
    }

    @Override
    public Observable<DealsCRM> getDeals(Map<String, String> args) {
        return api.getDeals(args).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueAttachFiles(String issueId, RequestBody parameters) {
        return api.getIssueAttachFiles(issueId, parameters).compose(applySchedulers());
    }

    @Override
    public Observable<IssueCategoriesDto> getIssueCategories(String projectId) {
        return api.getIssueCategories(projectId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueCategoryCreate(String projectId, Map<String, String> parameters) {
        return api.getIssueCategoryCreate(projectId, parameters).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueCategoryDelete(String categoryId) {
        return api.getIssueCategoryDelete(categoryId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueCategoryEdit(String categoryId, Map<String, String> parameters) {
        return api.getIssueCategoryEdit(categoryId, parameters).compose(applySchedulers());
    }

    @Override
    public Observable<IssueDetailDTO> getIssueCreate(Map<String, String> parameters) {
        return api.getIssueCreate(parameters).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueDeleteAttachFile(String attachmentId) {
        return api.getIssueDeleteAttachFile(attachmentId).compose(applySchedulers());
    }

    @Override
    public Observable<IssueDetailDTO> getIssueDetail(String taskId) {
        return api.getIssueDetail(taskId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getIssueEdit(String taskId, Map<String, String> parameters) {
        return api.getIssueEdit(taskId, parameters).compose(applySchedulers());
    }

    @Override
    public Observable<PriorityDTO> getIssuePriorities() {
        return api.getIssuePriorities().compose(applySchedulers());
    }

    @Override
    public Observable<IssuesStatusDto> getIssueStatus() {
        return api.getIssueStatus().compose(applySchedulers());
    }

    @Override
    public Observable<TrackerDto> getIssueTrackers() {
        return api.getIssueTrackers().compose(applySchedulers());
    }

    @Override
    public Observable<VersionDetail> getIssueVersionDetail(String versionId) {
        return api.getIssueVersionDetail(versionId).compose(applySchedulers());
    }

    @Override
    public Observable<VersionDto> getIssueVersions(String projectId) {
        return api.getIssueVersions(projectId).compose(applySchedulers());
    }

    @Override
    public Observable<IssuesDTO> getIssues(Map<String, String> args) {
        return api.getIssues(args).compose(applySchedulers());
    }

    /**
     * Unlike the other query methods, this asks ApiModule for a client with the flag set to true
     * and uses it just for this request, returning an untyped JsonObject rather than a DTO. The
     * projectId varargs are passed on as an array, so zero, one or several ids reach getIssuesJson
     * exactly as given.
     */
    @Override
    public Observable<JsonObject> getIssuesFilterJson(Map<String, String> args, String... projectId) {
        // A local client, not assigned to the api field, so this call does not change which client
        // the other methods use.
        RedmineApi jsonApi = ApiModule.getApi(true);
        return jsonApi.getIssuesJson(args, projectId).compose(applySchedulers());
    }

    /**
     * Replaces the shared client before making the request, so the login, password and basePath
     * stay in effect for all later calls even if this Observable errors or is never subscribed.
     * The returned Observable is the current-user request made through the new client, which lets
     * the caller check the credentials.
     */
    @Override
    public Observable<UserDTO> getLogin(String basePath, String login, String password) {
        // Must come before the getCurrentUser call below; in the reverse order the check would go
        // through the previous client.
        api = ApiModule.getApi(login, password, basePath, false);
        return api.getCurrentUser().compose(applySchedulers());
    }

    /**
     * Same flow as getLogin, but the client is built from a single clientId together with
     * basePath. Note that the argument order here (clientId, basePath) differs from getLogin
     * (basePath first).
     */
    @Override
    public Observable<UserDTO> getLoginApiKey(String clientId, String basePath) {
        // Uses the three-argument getApi overload, whereas getLogin and getLoginBasicAuth use the
        // four-argument one.
        api = ApiModule.getApi(clientId, basePath, false);
        return api.getCurrentUser().compose(applySchedulers());
    }

    /**
     * Installs a client from clientId and clientSecret, as getLogin does with a login and
     * password, and then calls getLoginBasicAuth on it. The raw ResponseBody is returned so the
     * caller can read the response itself.
     */
    @Override
    public Observable<ResponseBody> getLoginBasicAuth(String basePath, String clientId, String clientSecret) {
        api = ApiModule.getApi(clientId, clientSecret, basePath, false);
        return api.getLoginBasicAuth().compose(applySchedulers());
    }

    /**
     * Does not replace the client; this overload sends args through whichever client is current,
     * so its credentials depend on the last login method that ran.
     */
    @Override
    public Observable<ResponseBody> getLoginBasicAuth(Map<String, String> args) {
        return api.getLoginBasicAuth(args).compose(applySchedulers());
    }

    /**
     * Also uses the current client unchanged, so a login method that installs the intended
     * credentials has to run before it.
     */
    @Override
    public Observable<ResponseBody> getLoginBasicAuthApiKey() {
        return api.getLoginBasicAuthApiKey().compose(applySchedulers());
    }

    @Override
    public Observable<MembershipsDTO> getMembershipsForProject(String projectId, Map<String, String> params) {
        return api.getMembershipsForProject(projectId, params).compose(applySchedulers());
    }

    /**
     * Passes offset as a String and limit and projectId as ints straight through; any paging
     * arithmetic is left to the caller.
     */
    @Override
    public Observable<NewsDto> getNews(String offset, int limit, int projectId) {
        return api.getNews(offset, limit, projectId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getProjectCreate(Map<String, String> body) {
        return api.getProjectCreate(body).compose(applySchedulers());
    }

    /**
     * This overload and the one above differ only by the parentId varargs; both forward to the
     * client overload with the same shape, so passing no parentId here still calls the varargs
     * form of getProjectCreate.
     */
    @Override
    public Observable<Void> getProjectCreate(Map<String, String> body, String... parentId) {
        return api.getProjectCreate(body, parentId).compose(applySchedulers());
    }

    @Override
    public Observable<ProjectDetailDto> getProjectDetail(String projectId) {
        return api.getProjectDetail(projectId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getProjectEdit(String projectId, Map<String, String> body) {
        return api.getProjectEdit(projectId, body).compose(applySchedulers());
    }

    /**
     * Mirrors the two getProjectCreate overloads: the varargs parentId is forwarded as an array,
     * and which client overload runs depends only on which of these two methods the caller picked.
     */
    @Override
    public Observable<Void> getProjectEdit(String projectId, Map<String, String> body, String... parentId) {
        return api.getProjectEdit(projectId, body, parentId).compose(applySchedulers());
    }

    @Override
    public Observable<ProjectsDto> getProjects(int limit, int offset) {
        return api.getProjects(limit, offset).compose(applySchedulers());
    }

    @Override
    public Observable<SearchDTO> getSearch(Map<String, String> args) {
        return api.getSearch(args).compose(applySchedulers());
    }

    @Override
    public Observable<SearchDTO> getSearchIssueInProject(String projectId, Map<String, String> args) {
        return api.getSearchIssueInProject(projectId, args).compose(applySchedulers());
    }

    /**
     * Forwards to getTimeCreate and returns its IssuesDTO unchanged.
     */
    @Override
    public Observable<IssuesDTO> getTimeCreate(Map<String, String> parameters) {
        return api.getTimeCreate(parameters).compose(applySchedulers());
    }

    @Override
    public Observable<TimeEntryActivitiesDTO> getTimeEntryActivity() {
        return api.getTimeEntryActivity().compose(applySchedulers());
    }

    @Override
    public Observable<Void> getTimeEntryDelete(String timeEntryId) {
        return api.getTimeEntryDelete(timeEntryId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getTimeEntryUpdate(String timeEntryId, Map<String, String> parameters) {
        return api.getTimeEntryUpdate(timeEntryId, parameters).compose(applySchedulers());
    }

    @Override
    public Observable<TimeEntriesDTO> getTimeReport(Map<String, String> args) {
        return api.getTimeReport(args).compose(applySchedulers());
    }

    @Override
    public Observable<Void> getWikiCreateOrUpdate(String projectId, String wikiPage, Map<String, String> params) {
        return api.getWikiCreateOrUpdate(projectId, wikiPage, params).compose(applySchedulers());
    }

    @Override
    public Observable<WikiPageDetail> getWikiDetail(String projectId, String wikiPage) {
        return api.getWikiDetail(projectId, wikiPage).compose(applySchedulers());
    }

    @Override
    public Observable<WikiPagesDTO> getWikiListFromProject(String projectId) {
        return api.getWikiListFromProject(projectId).compose(applySchedulers());
    }

    /**
     * Returns the PushSubscribe the client produces for the given pushId, on the main thread like
     * every other result.
     */
    @Override
    public Observable<PushSubscribe> pushUnsubscribe(String pushId) {
        return api.pushUnsubscribe(pushId).compose(applySchedulers());
    }

    @Override
    public Observable<Void> removeWatcher(String issueId, String userId) {
        return api.removeWatcher(issueId, userId).compose(applySchedulers());
    }

    /**
     * The Model method is named sendPushToken but forwards to the client's pushSubscribe, so look
     * there when following this call into RedmineApi.
     */
    @Override
    public Observable<PushSubscribe> sendPushToken(Map<String, String> args) {
        return api.pushSubscribe(args).compose(applySchedulers());
    }
}
