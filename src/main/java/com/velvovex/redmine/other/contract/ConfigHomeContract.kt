/*
 * Wraps ConfigHomePageActivity as an activity result contract whose result tells whether that
 * screen finished with RESULT_OK.
 */
package com.velvovex.redmine.other.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.velvovex.redmine.view.activity.ConfigHomePageActivity

class ConfigHomeContract : ActivityResultContract<String, Boolean>() {

    /**
     * The String input is ignored; the intent depends only on the context.
     */
    override fun createIntent(context: Context, issueId: String): Intent {
        return ConfigHomePageActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, including a cancel, gives false.
        return resultCode == Activity.RESULT_OK
    }
}
