/*
 * Keeps one widget configuration row that selects either the user's tasks or a project's tasks,
 * along with the project, tracker, status, priority, assignee and author choices. getConfig
 * returns the first stored row, or creates and saves a default one, so callers always get a
 * persisted instance. clearConfig deletes that row. Id lists are stored as JSON text through Gson.
 */
package com.velvovex.redmine.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WidgetConfiguration extends SugarRecord {

	/**
	 * Codes for the type field: 0 shows the user's tasks and 1 shows one project's tasks.
	 */
	@Ignore
	public static final int TYPE_MY_TASKS = 0;
	@Ignore
	public static final int TYPE_PROJECT_TASKS = 1;

	/**
	 * New configurations, including the one getConfig creates, start as TYPE_MY_TASKS.
	 */
	private int type = TYPE_MY_TASKS;
	private String project;
	private String projectId;
	/**
	 * Both a single id and a JSON list of ids are kept; trackerIds holds text such as ["1","2"].
	 * Status and priority use the same pattern.
	 */
	private String trackerId;
	private String trackerIds;
	private String statusId;
	private String statusIds;
	private String priorityId;
	private String priorityIds;
	private String assignTo;
	private String assignToId;
	private String author;
	private String authorId;

	public WidgetConfiguration() {

	}

	/**
	 * If no row exists, getConfig first creates and saves a default one, and that row is then
	 * deleted. The next getConfig call creates a fresh default.
	 */
	public static void clearConfig() {
		WidgetConfiguration config = getConfig();
		config.delete();
	}

	/**
	 * Only the first row from listAll is used; any extra rows are ignored.
	 */
	public static WidgetConfiguration getConfig() {
		List<WidgetConfiguration> configs = listAll(WidgetConfiguration.class);
		if (configs != null && !configs.isEmpty()) {
			return configs.get(0);
		} else {
			WidgetConfiguration configuration = new WidgetConfiguration();
			configuration.save();
			return configuration;
		}
	}

	/**
	 * A null column gives an empty list, so the list getters never return null for ids that were
	 * never set.
	 */
	private ArrayList<String> parseIdsData(String data) {
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<String>>() {
		}.getType();
		ArrayList<String> source = new ArrayList<>();
		if (data != null) {
			source = gson.fromJson(data, type);
		}
		return source;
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

	public String getPriorityId() {
		return priorityId;
	}

	public ArrayList<String> getPriorityIds() {
		return parseIdsData(priorityIds);
	}

	public String getProject() {
		return project;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getStatusId() {
		return statusId;
	}

	public ArrayList<String> getStatusIds() {
		return parseIdsData(statusIds);
	}

	public String getTrackerId() {
		return trackerId;
	}

	public ArrayList<String> getTrackerIds() {
		return parseIdsData(trackerIds);
	}

	public int getType() {
		return type;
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

	public void setPriorityId(String priorityId) {
		this.priorityId = priorityId;
	}

	/**
	 * Serializes the list to JSON for the priorityIds column; getPriorityIds parses it back
	 * through parseIdsData.
	 */
	public void setPriorityIds(ArrayList<String> priorityIds) {
		Gson gson = new Gson();
		this.priorityIds = gson.toJson(priorityIds);
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public void setStatusIds(ArrayList<String> statusIds) {
		Gson gson = new Gson();
		this.statusIds = gson.toJson(statusIds);
	}

	public void setTrackerId(String trackerId) {
		this.trackerId = trackerId;
	}

	public void setTrackerIds(ArrayList<String> trackerIds) {
		Gson gson = new Gson();
		this.trackerIds = gson.toJson(trackerIds);
	}

	public void setType(int type) {
		this.type = type;
	}
}
