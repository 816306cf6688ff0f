/*
 * Edits one stored timer. It loads the timer from TaskTimerDB by the bundle_timer_id extra, or
 * creates one when that id is missing or unknown. It shows the project, issue, elapsed time and a
 * start/stop button, and writes every change back. Starting and stopping go through TimerService,
 * which is bound in onResume and unbound in onPause; while bound, the service pushes stopwatch
 * ticks to onStopwatchValueChanged. Project and issue come back from picker screens through
 * onActivityResult. The elapsed time can be typed in a dialog or handed to SpentTimeDialog, and
 * both first stop a running timer.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.background.timer.TimerService
import com.velvovex.redmine.databinding.ActivityTimerDetailBinding
import com.velvovex.redmine.databinding.ElDialogEditTimerBinding
import com.velvovex.redmine.domain.db.TaskTimerDB
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.timer
import com.velvovex.redmine.other.extensions.toSpentTime
import com.velvovex.redmine.view.dialog.SpentTimeDialog
import java.util.concurrent.TimeUnit

/** One timer: its project and issue, the stopwatch, its elapsed time edited by hand, and logging it as spent time. */
class TimerDetailActivity : BaseActivity<ActivityTimerDetailBinding>(), TimerService.StopwatchCallback {

    /**
     * task is an in-memory copy of the stored row. It is read again after the service or a picker
     * has acted, so that showTask and save work on current data.
     */
    private lateinit var task: TaskTimerDB
    /**
     * timerService is null until onServiceConnected runs, and it becomes null again on
     * disconnection. While it is null, switchTimer does nothing.
     */
    private var timerService: TimerService? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // This cast requires TimerService's binder to be a TimerService.ServiceBinder.
            timerService = (service as TimerService.ServiceBinder).service
            // Registering this activity as the stopwatch callback routes the service's ticks to
            // onStopwatchValueChanged.
            timerService?.setStopwatchCallback(this@TimerDetailActivity)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the field keeps switchTimer from calling a service that is gone.
            timerService = null
        }
    }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityTimerDetailBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        setPageTitle(R.string.nav_timers)
        // A new timer is saved at once, so that it is listed on the Timers tab
        val id = intent.getStringExtra(BUNDLE_TIMER_ID)?.takeIf { TaskTimerDB.getTask(it) != null }
            ?: TaskTimerDB.addNewTask(true).also { intent.putExtra(BUNDLE_TIMER_ID, it) }
        task = TaskTimerDB.getTask(id)
        showTask()
        with(binding) {
            tvProject.setOnClickListener {
                // The picked project comes back to onActivityResult under REQUEST_PROJECT.
                startActivityForResult(SelectProjectActivity.createIntent(this@TimerDetailActivity), REQUEST_PROJECT)
            }
            tvIssue.setOnClickListener {
                // The issue picker gets the current projectId, which is still null if no project
                // has been chosen yet.
                startActivityForResult(SelectIssueActivity.createIntent(this@TimerDetailActivity, task.projectId), REQUEST_ISSUE)
            }
            tvTimer.setOnClickListener { showEditTimerDialog() }
            btnTimer.setOnClickListener { switchTimer() }
            btnSpentTime.setOnClickListener { showSpentTimeDialog() }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new binding is made on each resume. BIND_AUTO_CREATE creates the service if it is not
        // running.
        bindService(Intent(this, TimerService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onPause() {
        super.onPause()
        timerService?.setTimerCallback(null)
        // This unbind pairs with the bind in onResume, so each resume/pause cycle holds one
        // binding.
        unbindService(connection)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one that returns no data, leaves the task untouched.
        if (resultCode != Activity.RESULT_OK || data == null) return
        // The task is read again before editing, so the save below writes onto the latest stored
        // row instead of the copy loaded earlier.
        task = TaskTimerDB.getTask(task.idTask)
        when (requestCode) {
            REQUEST_PROJECT -> {
                task.projectId = data.getStringExtra("bundle_project_id")
                task.project = data.getStringExtra("bundle_project_name")
                // the issue belongs to the project picked before
                task.issueId = null
                task.issues = null
            }
            REQUEST_ISSUE -> {
                task.issueId = data.getStringExtra("bundle_issue_id")
                task.issues = data.getStringExtra("bundle_issue_subject")
            }
        }
        // The save runs for either request code; any other code just saves the freshly read task
        // unchanged.
        task.save()
        showTask()
    }

    override fun onStopwatchValueChanged(value: Long) {
        // A tick is shown only while the loaded copy is running; otherwise the time shown by
        // showTask stays on screen.
        if (task.isRunning) binding.tvTimer.text = value.timer()
    }

    private fun showTask() = with(binding) {
        // A null project or issue shows the prompt text instead.
        tvProject.text = task.project ?: getString(R.string.timer_select_project)
        tvIssue.text = task.issues ?: getString(R.string.timer_select_issue)
        tvTimer.text = task.timeCurrent.timer()
        btnTimer.setText(if (task.isRunning) R.string.timer_stop else R.string.timer_start)
    }

    private fun switchTimer() {
        // The bound service is required. Before onServiceConnected, or after a disconnection, a
        // tap does nothing.
        val service = timerService ?: return
        if (task.isRunning) service.stop() else service.start(task.idTask)
        // Starting or stopping changes the stored task, so it is read again before showTask shows
        // the new state and button text.
        task = TaskTimerDB.getTask(task.idTask)
        showTask()
    }

    private fun stopRunningTimer() {
        // This runs before editing or logging the time, so the value does not keep moving while it
        // is used. It has no effect if the service is not bound.
        if (task.isRunning) switchTimer()
    }

    private fun showEditTimerDialog() {
        stopRunningTimer()
        // The milliseconds are split into hours, minutes modulo 60 and seconds modulo 60. For
        // example, 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds.
        val time = task.timeCurrent
        val dialogBinding = ElDialogEditTimerBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).show()
        with(dialogBinding) {
            edtHour.setText(TimeUnit.MILLISECONDS.toHours(time).toString())
            edtMinute.setText((TimeUnit.MILLISECONDS.toMinutes(time) % 60).toString())
            edtSecond.setText((TimeUnit.MILLISECONDS.toSeconds(time) % 60).toString())
            edtMinute.onChange(TimerDetailActivityShowEditTimerDialogClosure2(edtMinute))
            edtSecond.onChange(TimerDetailActivityShowEditTimerDialogClosure2(edtSecond))
            tvEditTimerClose.setOnClickListener { dialog.dismiss() }
            tvEditTimerConfirm.setOnClickListener {
                // The fields are summed back into milliseconds: 1 h 2 min 5 s gives 3,600,000 +
                // 120,000 + 5,000 = 3,725,000. Hours above 23 and minutes or seconds above 59 are
                // added as typed.
                val millis = TimeUnit.HOURS.toMillis(edtHour.number()) + TimeUnit.MINUTES.toMillis(edtMinute.number()) +
                    TimeUnit.SECONDS.toMillis(edtSecond.number())
                task.timeCurrent = millis
                // Both timeCurrent and timePause get the typed value before updateTask stores the
                // task.
                task.timePause = millis
                TaskTimerDB.updateTask(task)
                showTask()
                dialog.dismiss()
            }
        }
    }

    /**
     * Text that is not a whole number, including an empty field, counts as 0.
     */
    private fun android.widget.EditText.number() = text.toString().toLongOrNull() ?: 0

    private fun showSpentTimeDialog() {
        stopRunningTimer()
        // The issue and project ids are passed as they are, and either may be null. The elapsed
        // milliseconds are converted by toSpentTime. The lambda shows the success snackbar.
        SpentTimeDialog(this, task.issueId, task.projectId, task.timeCurrent.toSpentTime()) {
            Utils.showMessageSnackbar(this, R.string.time_success_added)
        }.show()
    }

    companion object {
        private const val BUNDLE_TIMER_ID = "bundle_timer_id"
        /**
         * These request codes tell the two pickers apart in onActivityResult.
         */
        private const val REQUEST_PROJECT = 1
        private const val REQUEST_ISSUE = 2

        /**
         * A null timerId makes setUI create a new timer.
         */
        fun start(context: Context, timerId: String?) {
            context.startActivity(Intent(context, TimerDetailActivity::class.java).putExtra(BUNDLE_TIMER_ID, timerId))
        }
    }
}
