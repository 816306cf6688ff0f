// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class SelectMembershipsActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, projectId: String?, isOnlyMember: Boolean = false): Intent = Intent(context, SelectMembershipsActivity::class.java)

        fun start(context: Context, projectId: String?, isOnlyMember: Boolean) {}
    }
}
