// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class SelectProjectActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SelectProjectActivity::class.java)
    }
}
