// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity.report

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class ReportConfigActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {}
    }
}
