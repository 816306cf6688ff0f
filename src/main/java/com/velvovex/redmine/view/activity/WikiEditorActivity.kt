// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class WikiEditorActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, pageName: String, projectIdentifier: String, isModeCreate: Boolean) {}
    }
}
