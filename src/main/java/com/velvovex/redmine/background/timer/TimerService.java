/*
 * Runs one stopwatch at a time for a stored TaskTimerDB task and keeps it running in the
 * foreground when activities leave. Clients bind through ServiceBinder and call start(idTask) and
 * stop(). start pauses any running timer and marks the new task running. It then starts the
 * service so it outlives its binding and enters the foreground with a notification. A Handler on
 * the main looper ticks every 10 ms while running, recomputes the elapsed time from
 * SystemClock.elapsedRealtime and pushes it to the single callback. Resuming works by shifting the
 * start origin back by the saved pause time, and stop writes the accumulated time back to the task
 * and clears the stored running id.
 */
package com.velvovex.redmine.background.timer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velvovex.redmine.app.App;
import com.velvovex.redmine.domain.db.TaskTimerDB;
import com.velvovex.redmine.other.Utils;
import com.velvovex.redmine.view.activity.MainActivity;
import com.velvovex.redmine.view.activity.TimerDetailActivity;

import java.util.Locale;

/**
 * Background service, used for stopwatch
 */
public class TimerService extends Service implements Handler.Callback {

    /**
     * Called on the main thread, roughly every 10 ms while the stopwatch runs.
     */
    public static interface StopwatchCallback {
        /**
         * Triggered whenever stopwatch's value has been changed
         */
        void onStopwatchValueChanged(long value);
    }

    /**
     * Logging tag
     */
    private static final String TAG = "TIMER_SERVICE";

    /**
     * Constants
     */
    private static final int STOPWATCH_MSG = 3000;
    /**
     * The id passed to startForeground. stop removes this notification through
     * stopForeground(true).
     */
    public static final int NOTIFICATION_ID = 2000;

    /**
     * Local binder for activity connection
     */
    public class ServiceBinder extends Binder {
        public TimerService getService() {
            /**
             * Return this service instance so clients can call public methods
             */
            return TimerService.this;
        }
    }

    /**
     * Binder instance
     */
    private final ServiceBinder mLocalBinder = new ServiceBinder();

    /**
     * The task being timed. It stays null when start gets a null or unknown id, and stop reloads
     * it from the database.
     */
    private TaskTimerDB mTaskTimer;

    /**
     * Both setters write this one field, so the last call wins. With null, ticks still run but
     * nobody is notified.
     */
    private StopwatchCallback mStopwatchCallback;

    /**
     * Handler for updating stopwatch
     */
    private Handler mHandler;

    /**
     * Read synchronously by the service. mTimerRunning mirrors it through postValue, so observers
     * see a change slightly later on the main thread.
     */
    private boolean mStopwatchIsRunning;
    private final MutableLiveData<Boolean> mTimerRunning = new MutableLiveData<>(false);
    /**
     * An elapsedRealtime origin, shifted back by any resumed time, so that now minus this value
     * gives the total milliseconds.
     */
    private long mStopwatchStartTime;
    /**
     * Updated only by the handler tick, so it can be up to about 10 ms behind and keeps its last
     * value after stop.
     */
    private long mElapsedStopwatchTimer;
    /**
     * Milliseconds accumulated at the last pause. resetStopwatch zeroes it only while the
     * stopwatch is stopped.
     */
    private long mLastTime;

    private NotificationCompat.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind()");
        return mLocalBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "onCreate()");

        // Uses the main looper with this class as the callback, so handleMessage and all callbacks
        // run on the main thread.
        mHandler = new Handler(getMainLooper(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void setStopwatchCallback(TimerDetailActivity stopwatchCallback) {
        mStopwatchCallback = stopwatchCallback;
    }

    public void setTimerCallback(StopwatchCallback stopwatchCallback) {
        mStopwatchCallback = stopwatchCallback;
    }

    /**
     * Reset stopwatch's timer.
     */
    public void resetStopwatch() {
        // While running, moving the origin to now makes the elapsed time restart from zero. stop
        // calls this after persisting mLastTime, so zeroing it there loses nothing.
        mStopwatchStartTime = SystemClock.elapsedRealtime();
        if (!mStopwatchIsRunning) {
            mLastTime = 0;
        }
    }

    /**
     * Get current stopwatch's value
     *
     * @return stopwatch's timer value in ms
     */
    public long getStopwatchValue() {
        return mElapsedStopwatchTimer;
    }

    /**
     * Start stopwatch in foreground mode. It means that stopwatch remains to be
     * active when user leaves activity
     */
    private void startStopwatchInForeground() {
        // Repeated calls while running do nothing.
        if (!mStopwatchIsRunning) {
            if (null != mTaskTimer) {
                // Resumes from the task's saved pause time. Without a task, mLastTime keeps its
                // current value, which is 0 after a stop.
                mLastTime = mTaskTimer.getTimePause();
                App.getPreference().setRunningTimerId(mTaskTimer.getIdTask());
            }
            mStopwatchIsRunning = true;
            mTimerRunning.postValue(true);
            notificationBuilder = NotificationTimerUtils.buildNotification(TimerService.this, mTaskTimer);
            notificationBuilder.setWhen(System.currentTimeMillis());
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
            // Example: a saved pause of 90000 ms at elapsedRealtime 1000000 gives an origin of
            // 910000, so the first tick reports 90000 and counting continues from there.
            mStopwatchStartTime = SystemClock.elapsedRealtime() - mLastTime;
            // Removing pending ticks first keeps a single tick chain running.
            mHandler.removeMessages(STOPWATCH_MSG);
            mHandler.sendEmptyMessage(STOPWATCH_MSG);
        }
    }

    public void start(String idTask) {
        // Starting one timer pauses the one that runs
        if (mStopwatchIsRunning) stop();
        Utils.onVibrate(this);
        if (null != idTask) {
            mTaskTimer = TaskTimerDB.getTask(idTask);
            if (null != mTaskTimer) {
                mTaskTimer.setRunning(true);
                mTaskTimer.save();
            }
        }
        //Add task as pause
        String idPause = App.getPreference().getRunningTimerId();
        if (null != idPause) {
            TaskTimerDB taskTimer = TaskTimerDB.getTask(idPause);
            if (null != taskTimer) {
                taskTimer.setRunning(false);
                taskTimer.setTimePause(mLastTime);
                taskTimer.setTimeCurrent(getStopwatchValue());
                taskTimer.save();
            }
        }
        // Starting the service as well as binding keeps it alive after clients unbind.
        // startForeground follows in startStopwatchInForeground.
        startService(new Intent(this, TimerService.class));
        startStopwatchInForeground();
    }

    /**
     * Stop stopwatch from foreground
     */
    public void stop() {
        stopForeground(true);
        mStopwatchIsRunning = false;
        mTimerRunning.postValue(false);

        // Because the origin was shifted by the earlier pause, this total covers all runs.
        // Example: an origin of 910000 stopped at 1030000 gives 120000 ms.
        mLastTime = SystemClock.elapsedRealtime() - mStopwatchStartTime;

        if (mTaskTimer != null) {
            // the timer screen may have changed the project or issue while it ran
            mTaskTimer = TaskTimerDB.getTask(mTaskTimer.getIdTask());
        }
        if (mTaskTimer != null) {
            mTaskTimer.setRunning(false);
            mTaskTimer.setTimePause(mLastTime);
            mTaskTimer.setTimeCurrent(getStopwatchValue());
            TaskTimerDB.updateTask(mTaskTimer);
            // Clearing the id means the next start skips the pause branch for this task.
            App.getPreference().setRunningTimerId(null);
        }

        resetStopwatch();
    }

    /**
     * Get status of the stopwatch (started/stopped)
     *
     * @return {@code true} if stopwatch is started otherwise {@code false}
     */
    public boolean isStopwatchIsRunning() {
        return mStopwatchIsRunning;
    }

    public LiveData<Boolean> isTimerRunning() {
        return mTimerRunning;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * Stopwatch's message
             */
            case STOPWATCH_MSG: {
                // Computed on every tick. When not running, nothing is rescheduled, so the loop
                // ends after stop.
                mElapsedStopwatchTimer = SystemClock.elapsedRealtime() - mStopwatchStartTime;
                if (mStopwatchIsRunning) {
                    notifyStopwatchCallback();
                    mHandler.sendEmptyMessageDelayed(STOPWATCH_MSG, 10);
                }
                break;
            }
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }

    /**
     * Get stopwatch timer value as string. Format: HH:MM:SS
     */
    public String getTimeFormatted() {
        // Example: 3723456 ms shows as 01:02:03. Hours wrap at 24, so 25 hours shows as 01.
        long secs = (mElapsedStopwatchTimer / 1000) % 60;
        long mins = (mElapsedStopwatchTimer / (60 * 1000)) % 60;
        long hours = (mElapsedStopwatchTimer / (60 * 60 * 1000)) % 24;

        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, mins, secs);
    }

    /**
     * Notify the stopwatch's callback
     */
    private void notifyStopwatchCallback() {
        if (mStopwatchCallback != null) {
            mStopwatchCallback.onStopwatchValueChanged(mElapsedStopwatchTimer);
        }
    }
}
