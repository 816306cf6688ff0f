// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class ImageEditActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, image: String, issueId: String?): Intent = Intent(context, ImageEditActivity::class.java)
    }
}
