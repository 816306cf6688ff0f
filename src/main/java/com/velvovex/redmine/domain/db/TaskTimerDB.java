/*
 * Records time-tracking timers as Sugar ORM rows tagged with the current account, and passes them
 * between Android components as Parcelables. A task is created with a generated id and a start
 * timestamp, looked up by that id or by issue id, then updated by copying values from another
 * instance onto the stored row. Whether a timer is running comes from comparing its id with the
 * running-timer id kept in preferences, not from a stored column. Elapsed time is held in
 * milliseconds and formatted for display.
 */
package com.velvovex.redmine.domain.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.velvovex.redmine.app.App;
import com.velvovex.redmine.other.Utils;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.List;
import java.util.Locale;

public class TaskTimerDB extends SugarRecord implements Parcelable {

    private static final String TAG = "DB";
    private String idTask;
    private String project;
    private String projectId;
    private String issues;
    private String issueId;
    private long timeCurrent;
    private long timePause;
    /**
     * This field travels only through the Parcel; isRunning() consults preferences instead.
     */
    private boolean isRunning = false;
    private long timeStart;
    private long timeEnd;
    private long timePreview;
    private String accountId;

    /**
     * Sugar ORM needs a no-argument constructor to build rows from query results.
     */
    public TaskTimerDB() {
    }

    public TaskTimerDB(String idTask) {
        this.idTask = idTask;
    }

    public TaskTimerDB(String project, String issues) {
        this.project = project;
        this.issues = issues;
    }

    /**
     * Starts a timer with no issue or project, tagged with the current account's id, and returns
     * the generated id for later getTask or updateTask calls.
     */
    public static String addNewTask(boolean times) {
        Account account = Account.getCurrent();
        String idTask = Utils.getUUID();

        TaskTimerDB taskTimerDB = new TaskTimerDB();
        taskTimerDB.setIdTask(idTask);
        taskTimerDB.setTimeStart(Utils.getTimeStamp());
        taskTimerDB.setAccountId(account.getAccountId());
        taskTimerDB.save();

        Log.i(TAG, "Created new task: ID=" + idTask);

        return idTask;
    }

    /**
     * Fills in issue and project as well, and returns the saved row itself rather than its id.
     */
    public static TaskTimerDB addNewTask(String issuesId, String issues, String projectId, String project) {
        Account account = Account.getCurrent();
        String idTask = Utils.getUUID();

        TaskTimerDB taskTimerDB = new TaskTimerDB();
        taskTimerDB.setIdTask(idTask);
        taskTimerDB.setIssues(issues);
        taskTimerDB.setIssueId(issuesId);
        taskTimerDB.setProject(project);
        taskTimerDB.setProjectId(projectId);
        taskTimerDB.setTimeStart(Utils.getTimeStamp());
        taskTimerDB.setAccountId(account.getAccountId());
        taskTimerDB.save();

        Log.i(TAG, "Created new task: ID=" + idTask);

        return taskTimerDB;
    }

    /**
     * Lists the current account's tasks, newest start first. If the filtered query throws, the
     * fallback returns every account's tasks in the same order.
     */
    public static List<TaskTimerDB> getTasks() {
        Account account = Account.getCurrent();

        try {
            return Select.from(TaskTimerDB.class)
                    .where("account_id = ?", new String[]{account.getAccountId()})
                    .orderBy("time_start DESC")
                    .list();
        } catch (Exception e) {
            return Select.from(TaskTimerDB.class)
                    .orderBy("time_start DESC")
                    .list();
        }
    }

    /**
     * Returns the first row with this id, or null for a null id or no match.
     */
    public static TaskTimerDB getTask(String idTask) {
        if (idTask != null) {
            List<TaskTimerDB> cache = TaskTimerDB.find(TaskTimerDB.class, "id_task = ?", idTask);
            if (!cache.isEmpty()) {
                Log.i(TAG, "get task found result");
                return cache.get(0);
            } else {
                Log.i(TAG, "get task not found result");
            }
        }
        return null;
    }

    /**
     * Matches on issue id alone, with no account filter, so the first row found for that issue id
     * wins, whichever account it belongs to.
     */
    public static TaskTimerDB getTaskForIssueId(String issueId) {
        if (issueId != null) {
            List<TaskTimerDB> cache = TaskTimerDB.find(TaskTimerDB.class, "issue_id = ?", issueId);
            if (!cache.isEmpty()) {
                Log.i(TAG, "get task found result");
                return cache.get(0);
            } else {
                Log.i(TAG, "get task not found result");
            }
        }
        return null;
    }

    /**
     * Copies issue, project, elapsed, pause and preview values onto the stored row and stamps
     * timeEnd with the current time. idTask, timeStart and accountId keep their stored values.
     * Re-fetching by idTask lets a copy rebuilt from a Parcel, which carries no database id,
     * update the right row. Nothing happens when taskNew, its id or the stored row is missing.
     */
    public static void updateTask(TaskTimerDB taskNew) {
        if (taskNew != null) {
            if (taskNew.getIdTask() != null) {
                TaskTimerDB task = getTask(taskNew.getIdTask());
                if (task != null) {
                    task.setIssueId(taskNew.getIssueId());
                    task.setIssues(taskNew.getIssues());
                    task.setProject(taskNew.getProject());
                    task.setProjectId(taskNew.getProjectId());
                    task.setTimeCurrent(taskNew.getTimeCurrent());
                    task.setTimeEnd(Utils.getTimeStamp());
                    task.setTimePause(taskNew.getTimePause());
                    task.setTimePreview(taskNew.getTimePreview());
                    task.save();
                    Log.i(TAG, "update task");
                }
            }
        }
    }

    public static void deleteTask(String idTask) {
        List<TaskTimerDB> cache = TaskTimerDB.find(TaskTimerDB.class, "id_task = ?", idTask);
        if (!cache.isEmpty()) {
            TaskTimerDB task = cache.get(0);
            task.delete();
        }
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getIssues() {
        return issues;
    }

    public void setIssues(String issues) {
        this.issues = issues;
    }

    public String getIssueId() {
        return issueId;
    }

    public void setIssueId(String issueId) {
        this.issueId = issueId;
    }

    /**
     * Changing the running-timer id in preferences changes this result without touching the row.
     * idTask must not be null, since equals is called on it.
     */
    public boolean isRunning() {
        return idTask.equals(App.getPreference().getRunningTimerId());
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public long getTimeCurrent() {
        return timeCurrent;
    }

    public void setTimeCurrent(long timeCurrent) {
        this.timeCurrent = timeCurrent;
    }

    /**
     * Splits milliseconds into a clock string: 3,725,000 ms gives 5 s, 2 min and 1 h, shown as
     * "01:02:05". Hours wrap at 24, so 90,000,000 ms (25 h) shows "01:00:00".
     */
    public String getTimeFormatted() {
        long ms = timeCurrent;
        long sec = (ms / 1000) % 60;
        long min = (ms / 60000) % 60;
        long hour = (ms / 3600000) % 24;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, min, sec);
    }

    public String getTimeFormattedRTL(Context context) {
        return Utils.timeFormatted(context, timeCurrent);
    }

    public long getTimePause() {
        return timePause;
    }

    public void setTimePause(long timePause) {
        this.timePause = timePause;
    }

    public String getTime() {
        return Utils.millsToDateFormat(timeCurrent);
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getIdTask() {
        return idTask;
    }

    public void setIdTask(String idTask) {
        this.idTask = idTask;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public long getTimePreview() {
        return timePreview;
    }

    public void setTimePreview(long timePreview) {
        this.timePreview = timePreview;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order in one
     * method but not the other shifts every later value. The boolean travels as one byte, where
     * non-zero means true.
     */
    protected TaskTimerDB(Parcel in) {
        idTask = in.readString();
        project = in.readString();
        projectId = in.readString();
        issues = in.readString();
        issueId = in.readString();
        timeCurrent = in.readLong();
        isRunning = in.readByte() != 0;
        timeStart = in.readLong();
        timeEnd = in.readLong();
        timePreview = in.readLong();
        timePause = in.readLong();
        accountId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idTask);
        dest.writeString(project);
        dest.writeString(projectId);
        dest.writeString(issues);
        dest.writeString(issueId);
        dest.writeLong(timeCurrent);
        dest.writeByte((byte) (isRunning ? 1 : 0));
        dest.writeLong(timeStart);
        dest.writeLong(timeEnd);
        dest.writeLong(timePreview);
        dest.writeLong(timePause);
        dest.writeString(accountId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances and arrays from a Parcel, as the Parcelable
     * contract requires.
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
