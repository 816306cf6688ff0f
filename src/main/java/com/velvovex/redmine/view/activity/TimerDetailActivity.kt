// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.velvovex.redmine.background.timer.TimerService

class TimerDetailActivity : AppCompatActivity(), TimerService.StopwatchCallback {

    override fun onStopwatchValueChanged(value: Long) {}

    companion object {
        fun start(context: Context, timerId: String?) {}
    }
}
