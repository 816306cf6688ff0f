// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class NewsActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, title: String?, description: String?) {}
    }
}
