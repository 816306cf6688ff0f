/*
 * Stores timer tasks as SugarRecord rows and passes them between Android components as
 * Parcelables. Static helpers create rows stamped with a fresh UUID, a start time and the current
 * account, find rows by id_task or issue_id, list them newest first, and copy edited fields back
 * onto the stored row. Lookups return the first match or null. A detached or parceled copy is
 * persisted only through updateTask, which reloads the stored row by idTask before saving. Parcel
 * write and read orders must match field for field.
 */
package com.velvovex.redmine.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.velvovex.redmine.model.issues.Issue;
import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.List;
import java.util.Locale;

public class TaskTimerDB extends SugarRecord implements Parcelable {

	private static final String TAG = "DB";
	/**
	 * Lookup key for getTask, deleteTask and updateTask; addNewTask fills it with a generated
	 * UUID.
	 */
	private String idTask;
	private String project;
	private String projectId;
	private String issues;
	private String issueId;
	/**
	 * Elapsed milliseconds, as getTimeFormatted interprets them.
	 */
	private long timeCurrent;
	private boolean isRunning = false;
	private long timeStart;
	private long timeEnd;
	private long timePause;
	private long timePreview;
	private String accountId;

	public TaskTimerDB() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, including timePreview before
	 * timePause; reordering either side silently shifts values into the wrong fields.
	 */
	protected TaskTimerDB(Parcel in) {
		idTask = in.readString();
		project = in.readString();
		projectId = in.readString();
		issues = in.readString();
		issueId = in.readString();
		timeCurrent = in.readLong();
		// The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
		isRunning = in.readByte() != 0;
		timeStart = in.readLong();
		timeEnd = in.readLong();
		timePreview = in.readLong();
		timePause = in.readLong();
		accountId = in.readString();
	}

	public TaskTimerDB(String idTask) {
		this.idTask = idTask;
	}

	public TaskTimerDB(String project, String issues) {
		this.project = project;
		this.issues = issues;
	}

	/**
	 * Saves a stopped task for an issue. idTask is a new UUID, not the issue id, which goes into
	 * issueId for getTaskForIssueId. The issue's project and the current account are dereferenced,
	 * so both must be non-null. timeCurrent and timeEnd stay 0.
	 */
	public static TaskTimerDB addNewTask(Issue issue) {
		Account account = Account.getCurrent();
		String idIssue = Utils.getUUID();
		TaskTimerDB task = new TaskTimerDB();
		task.setIdTask(idIssue);
		task.setIssues(issue.getSubject());
		task.setIssueId(issue.getIdIssue());
		task.setRunning(false);
		task.setProject(issue.getProject().getName());
		task.setProjectId(String.valueOf(issue.getProject().getId()));
		task.setTimeStart(Utils.getTimeStamp());
		task.setAccountId(account.getAccountId());
		task.save();
		Log.i(TAG, "Created new task: ID=" + idIssue);
		return task;
	}

	/**
	 * Saves a task with no issue or project data and returns only its generated idTask, which
	 * callers pass to getTask to load the record.
	 */
	public static String addNewTask(boolean isRunning) {
		Account account = Account.getCurrent();
		String idIssue = Utils.getUUID();
		TaskTimerDB task = new TaskTimerDB();
		task.setIdTask(idIssue);
		task.setRunning(isRunning);
		task.setTimeStart(Utils.getTimeStamp());
		task.setAccountId(account.getAccountId());
		task.save();
		Log.i(TAG, "Created new task: ID=" + idIssue);
		return idIssue;
	}

	/**
	 * Deletes only the first row with this idTask; when none matches, nothing happens.
	 */
	public static void deleteTask(String id) {
		List<TaskTimerDB> task = find(TaskTimerDB.class, "id_task = ?", id);
		if (!task.isEmpty()) {
			task.get(0).delete();
		}
	}

	/**
	 * A null id returns null without querying. Results are not filtered by account.
	 */
	public static TaskTimerDB getTask(String id) {
		if (id != null) {
			List<TaskTimerDB> task = find(TaskTimerDB.class, "id_task = ?", id);
			if (!task.isEmpty()) {
				Log.i(TAG, "get task found result");
				return task.get(0);
			} else {
				Log.i(TAG, "get task not found result");
			}
		}
		return null;
	}

	/**
	 * Same as getTask but keyed on issue_id; if several tasks share an issue, only the first
	 * returned row is used.
	 */
	public static TaskTimerDB getTaskForIssueId(String id) {
		if (id != null) {
			List<TaskTimerDB> task = find(TaskTimerDB.class, "issue_id = ?", id);
			if (!task.isEmpty()) {
				Log.i(TAG, "get task found result");
				return task.get(0);
			} else {
				Log.i(TAG, "get task not found result");
			}
		}
		return null;
	}

	public static List<TaskTimerDB> getTasks() {
		Account account = Account.getCurrent();
		List<TaskTimerDB> taskTimerDBList;
		try {
			// Restricts the list to the current account, newest start time first.
			taskTimerDBList = Select.from(TaskTimerDB.class).where("account_id = ?", new String[]{account.getAccountId()}).orderBy("time_start DESC").list();
		} catch (Exception e) {
			// Reached when the filtered query throws, for example when there is no current
			// account. It then lists every account's tasks, still newest first.
			taskTimerDBList = Select.from(TaskTimerDB.class).orderBy("time_start DESC").list();
		}
		return taskTimerDBList;
	}

	/**
	 * Copies fields from a possibly detached copy onto the stored row with the same idTask, then
	 * saves. idTask, timeStart and accountId keep their stored values. Does nothing when task, its
	 * id or the stored row is missing.
	 */
	public static void updateTask(TaskTimerDB task) {
		if (task != null && task.getIdTask() != null) {
			TaskTimerDB taskTimerDB = getTask(task.getIdTask());
			if (taskTimerDB != null) {
				taskTimerDB.setRunning(task.isRunning());
				taskTimerDB.setIssueId(task.getIssueId());
				taskTimerDB.setIssues(task.getIssues());
				taskTimerDB.setProject(task.getProject());
				taskTimerDB.setProjectId(task.getProjectId());
				taskTimerDB.setTimeCurrent(task.getTimeCurrent());
				// timeEnd is not copied from task; every update stamps it with the current time.
				taskTimerDB.setTimeEnd(Utils.getTimeStamp());
				taskTimerDB.setTimePause(task.getTimePause());
				taskTimerDB.setTimePreview(task.getTimePreview());
				taskTimerDB.save();
				Log.i(TAG, "update task");
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getIdTask() {
		return idTask;
	}

	public String getIssueId() {
		return issueId;
	}

	public String getIssues() {
		return issues;
	}

	public String getProject() {
		return project;
	}

	public String getProjectId() {
		return projectId;
	}

	public String getTime() {
		return Utils.millsToDateFormat(timeCurrent);
	}

	public long getTimeCurrent() {
		return timeCurrent;
	}

	public long getTimeEnd() {
		return timeEnd;
	}

	public String getTimeFormatted() {
		// Hours wrap at 24: 90061000 ms (25 h 1 min 1 s) gives sec 1, min 1, hour 25 % 24 = 1, so
		// "01:01:01".
		long sec = (timeCurrent / 1000) % 60;
		long min = (timeCurrent / (60 * 1000)) % 60;
		long hour = (timeCurrent / (60 * 60 * 1000)) % 24;
		return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, min, sec);
	}

	public String getTimeFormattedRTL(Context context) {
		return Utils.timeFormatted(context, timeCurrent);
	}

	public long getTimePause() {
		return timePause;
	}

	public long getTimePreview() {
		return timePreview;
	}

	public long getTimeStart() {
		return timeStart;
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setIdTask(String idTask) {
		this.idTask = idTask;
	}

	public void setIssueId(String issueId) {
		this.issueId = issueId;
	}

	public void setIssues(String issues) {
		this.issues = issues;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}

	public void setTimeCurrent(long timeCurrent) {
		this.timeCurrent = timeCurrent;
	}

	public void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}

	public void setTimePause(long timePause) {
		this.timePause = timePause;
	}

	public void setTimePreview(long timePreview) {
		this.timePreview = timePreview;
	}

	public void setTimeStart(long timeStart) {
		this.timeStart = timeStart;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(idTask);
		dest.writeString(project);
		dest.writeString(projectId);
		dest.writeString(issues);
		dest.writeString(issueId);
		dest.writeLong(timeCurrent);
		// Encodes the boolean as 1 or 0, which the parcel constructor reads back as a non-zero
		// test.
		dest.writeByte((byte) (isRunning ? 1 : 0));
		dest.writeLong(timeStart);
		dest.writeLong(timeEnd);
		dest.writeLong(timePreview);
		dest.writeLong(timePause);
		dest.writeString(accountId);
	}

	/**
	 * Parcelable requires this static CREATOR; it rebuilds instances through the protected Parcel
	 * constructor.
	 */
	public static final Creator<TaskTimerDB> CREATOR = new Creator<TaskTimerDB>() {
		@Override
		public TaskTimerDB createFromParcel(Parcel in) {
			return new TaskTimerDB(in);
		}

		@Override
		public TaskTimerDB[] newArray(int size) {
			return new TaskTimerDB[size];
		}
	};
}
