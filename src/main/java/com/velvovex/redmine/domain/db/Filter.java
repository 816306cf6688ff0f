/*
 * Stores saved issue filters as Sugar ORM records, each tied to an account. Most selection fields
 * are plain strings, but the tracker, status and priority id lists are kept as JSON text and
 * converted by Gson in the list getters and setters. saveFilter gives a filter a random UUID in
 * filterId and stamps it with the current account. findById later looks the filter up by that
 * UUID, and getAll returns every filter of the current account. The active flag lives only in
 * memory.
 */
package com.velvovex.redmine.domain.db;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Filter extends SugarRecord {

	/**
	 * Tag used for Logcat messages from this class.
	 */
	private final static String LOG = "Filter";

	/**
	 * UUID string set by saveFilter and queried by findById through the filter_id column; it is
	 * separate from Sugar's numeric row id.
	 */
	private String filterId;
	private String filterName;
	private String accountId;
	private String customQueryProjectId;
	private String projectId;
	private String project;
	/**
	 * JSON array text such as ["1","3"], written only by setTrackerIds and read back through
	 * getTrackerIds; statusIds and priorityIds follow the same scheme.
	 */
	private String trackerIds;
	private String statusIds;
	private String priorityIds;
	private String tracker;
	private String status;
	private String priority;
	private String author;
	private String authorId;
	private String assignTo;
	private String assignToId;
	private String watcher;
	private String watcherId;
	private String customQueryId;
	private String customQueryName;

	/**
	 * Excluded from the table, so every filter loaded from the database starts with isActive
	 * false.
	 */
	@Ignore
	private boolean isActive = false;

	/**
	 * A null column yields a new empty list, so the list getters return an empty list rather than
	 * null for a filter whose list was never set.
	 */
	private ArrayList<String> arrayFromString(String jsonStr) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic ArrayList<String> type, which erasure
		// would otherwise drop, so Gson builds a list of strings.
		Type type = new TypeToken<ArrayList<String>>() {
		}.getType();
		return jsonStr == null ? new ArrayList<String>() : gson.fromJson(jsonStr, type);
	}

	private String arrayToString(ArrayList<String> list) {
		Gson gson = new Gson();
		return gson.toJson(list);
	}

	/**
	 * A null id returns null without running a query, and no match also returns null. If several
	 * rows share the id, the first one found is returned.
	 */
	public static Filter findById(String id) {
		if (id != null) {
			List<Filter> filter = find(Filter.class, "filter_id = ?", id);
			if (filter != null && !filter.isEmpty()) {
				Log.i(LOG, "Finded item");
				return filter.get(0);
			}
		}
		return null;
	}

	/**
	 * Any exception, including one from reading the current account, is swallowed, and the caller
	 * gets the empty list created above.
	 */
	public static List<Filter> getAll() {
		List<Filter> filters = new ArrayList<Filter>();
		try {
			filters = find(Filter.class, "account_id = ?", Account.getCurrent().getAccountId());
		} catch (Exception ignored) {
		}
		return filters;
	}

	/**
	 * A null filter saves nothing and returns null. Otherwise every call creates a new UUID,
	 * overwrites filterId and filterName, and saves. If there is no current account, accountId is
	 * left as it was, so getAll may not return the filter.
	 */
	public static String saveFilter(String name, Filter filter) {
		String id = null;
		Account account = Account.getCurrent();
		if (filter != null) {
			Log.i(LOG, "Saved filter");
			id = UUID.randomUUID().toString();
			filter.setFilterName(name);
			filter.setFilterId(id);
			if (account != null) {
				filter.setAccountId(account.getAccountId());
			}
			filter.save();
		}
		return id;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAssignTo() {
		return assignTo;
	}

	public String getAssignToId() {
		return assignToId;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorId() {
		return authorId;
	}

	public String getCustomQueryId() {
		return customQueryId;
	}

	public String getCustomQueryName() {
		return customQueryName;
	}

	public String getCustomQueryProjectId() {
		return customQueryProjectId;
	}

	public String getFilterId() {
		return filterId;
	}

	public String getFilterName() {
		return filterName;
	}

	public String getPriority() {
		return priority;
	}

	public ArrayList<String> getPriorityIds() {
		return arrayFromString(priorityIds);
	}

	public String getProject() {
		return project;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<String> getStatusIds() {
		return arrayFromString(statusIds);
	}

	public String getTracker() {
		return tracker;
	}

	public ArrayList<String> getTrackerIds() {
		return arrayFromString(trackerIds);
	}

	public String getWatcher() {
		return watcher;
	}

	public String getWatcherId() {
		return watcherId;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setActive(boolean active) {
		isActive = active;
	}

	public void setAssignTo(String assignTo) {
		this.assignTo = assignTo;
	}

	public void setAssignToId(String assignToId) {
		this.assignToId = assignToId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public void setCustomQueryId(String customQueryId) {
		this.customQueryId = customQueryId;
	}

	public void setCustomQueryName(String customQueryName) {
		this.customQueryName = customQueryName;
	}

	public void setCustomQueryProjectId(String customQueryProjectId) {
		this.customQueryProjectId = customQueryProjectId;
	}

	public void setFilterId(String filterId) {
		this.filterId = filterId;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * Stores the list as JSON, e.g. ["2","4"]; getPriorityIds parses it back.
	 */
	public void setPriorityIds(ArrayList<String> priorityIds) {
		this.priorityIds = arrayToString(priorityIds);
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusIds(ArrayList<String> statusIds) {
		this.statusIds = arrayToString(statusIds);
	}

	public void setTracker(String tracker) {
		this.tracker = tracker;
	}

	public void setTrackerIds(ArrayList<String> trackerIds) {
		this.trackerIds = arrayToString(trackerIds);
	}

	public void setWatcher(String watcher) {
		this.watcher = watcher;
	}

	public void setWatcherId(String watcherId) {
		this.watcherId = watcherId;
	}
}
