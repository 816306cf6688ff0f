// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class IssueDetailActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, issueId: Int?, subject: String? = null) {}

        fun start(context: Context, issueId: String?, subject: String?) {}

        fun createIntent(context: Context, issueId: String): Intent = Intent(context, IssueDetailActivity::class.java)
    }
}
