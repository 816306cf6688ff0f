/*
 * Builds the ongoing notification for a running timer. buildNotification first registers the
 * low-importance channel, then makes a tap intent that opens MainActivity. It returns a builder
 * titled with the task's issues text and showing its project. The caller still has to call build()
 * and post the result, and the shared channel id is what places it in the channel registered here.
 */
package com.velvovex.redmine.background.timer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.TaskTimerDB
import com.velvovex.redmine.view.activity.MainActivity

/** Builds the ongoing notification that TimerService shows while a timer runs. */
object NotificationTimerUtils {

    private const val NOTIFICATION_TIMER_CHANNEL_ID = "notification_timer_channel"

    @JvmStatic
    fun buildNotification(context: Context, task: TaskTimerDB?): NotificationCompat.Builder {
        // Runs on every call because on API 26+ a notification posted to an unregistered channel
        // is not shown; registering the same id again does not add a second channel.
        createNotificationChannel(context)

        // From API 31 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is required
        // there.
        val requestFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT
        // Request code 0 and an intent with no extras give the same MainActivity target on every
        // call.
        val clickIntent = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), requestFlags)

        return NotificationCompat.Builder(context, NOTIFICATION_TIMER_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_timer)
            .setContentTitle(task?.issues ?: context.getString(R.string.nav_timers))
            .setContentText(task?.project)
            .setContentIntent(clickIntent)
            .setOngoing(true)
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_TIMER_CHANNEL_ID,
                context.getString(R.string.nav_timers),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
