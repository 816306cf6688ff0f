// Stands in for MaterialFilePicker (com.nbsp.materialfilepicker), which no registry here serves.
// A small replacement written for this project from its callers (other/contract/SelectFileContract.kt,
// view/activity/SelectCustomCertificateActivity.kt): a builder of the intent that opens FilePickerActivity;
// the picked file's path comes back in the result extra "result_file_path".
// FilePickerActivity must be declared in the app's manifest.
package com.nbsp.materialfilepicker

import android.app.Activity
import android.content.Intent
import com.nbsp.materialfilepicker.ui.FilePickerActivity
import java.util.regex.Pattern

class MaterialFilePicker {
    private var activity: Activity? = null
    private var requestCode = 0
    private var filter: Pattern? = null
    private var filterDirectories = true
    private var hiddenFiles = false

    fun withActivity(activity: Activity): MaterialFilePicker = apply { this.activity = activity }

    fun withRequestCode(requestCode: Int): MaterialFilePicker = apply { this.requestCode = requestCode }

    fun withFilter(filter: Pattern): MaterialFilePicker = apply { this.filter = filter }

    fun withFilterDirectories(filterDirectories: Boolean): MaterialFilePicker =
        apply { this.filterDirectories = filterDirectories }

    fun withHiddenFiles(hiddenFiles: Boolean): MaterialFilePicker = apply { this.hiddenFiles = hiddenFiles }

    val intent: Intent
        get() = Intent(checkNotNull(activity) { "withActivity was not called" }, FilePickerActivity::class.java)
            .putExtra(FilePickerActivity.EXTRA_FILTER, filter?.pattern())
            .putExtra(FilePickerActivity.EXTRA_FILTER_DIRECTORIES, filterDirectories)
            .putExtra(FilePickerActivity.EXTRA_HIDDEN_FILES, hiddenFiles)

    fun start() {
        checkNotNull(activity) { "withActivity was not called" }.startActivityForResult(intent, requestCode)
    }
}
