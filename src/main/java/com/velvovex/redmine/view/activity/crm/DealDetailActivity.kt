// SHELL: written for real by a later issue
package com.velvovex.redmine.view.activity.crm

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class DealDetailActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, dealId: String) {}
    }
}
