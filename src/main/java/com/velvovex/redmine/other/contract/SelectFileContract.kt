/*
 * Wraps the MaterialFilePicker screen as an activity result contract that takes the launching
 * Activity and returns the chosen path as a list.
 */
package com.velvovex.redmine.other.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.nbsp.materialfilepicker.MaterialFilePicker

import java.util.ArrayList

class SelectFileContract : ActivityResultContract<Activity, List<String>>() {

    /**
     * The picker intent is built from the passed activity; context is not used.
     */
    override fun createIntent(context: Context, activity: Activity): Intent {
        return MaterialFilePicker()
            .withActivity(activity)
            .withFilterDirectories(true)
            .withHiddenFiles(true)
            .intent
    }

    /**
     * Gives a one-item list only for RESULT_OK with a non-empty result_file_path extra; a cancel,
     * a null intent or an empty path give an empty list.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<String> {
        if (resultCode == Activity.RESULT_OK) {
            val filePath = intent?.getStringExtra("result_file_path")

            if (!filePath.isNullOrEmpty()) {
                return arrayListOf(filePath)
            }
        }
        return ArrayList()
    }
}
