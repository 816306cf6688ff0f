// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class WatchersActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, issueId: String?, projectId: String?, ids: ArrayList<String>): Intent = Intent(context, WatchersActivity::class.java)
    }
}
