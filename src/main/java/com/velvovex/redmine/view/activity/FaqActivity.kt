// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class FaqActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {}
    }
}
