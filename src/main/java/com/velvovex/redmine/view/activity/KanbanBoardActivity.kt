// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class KanbanBoardActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, versionId: String?, versionName: String?) {}
    }
}
