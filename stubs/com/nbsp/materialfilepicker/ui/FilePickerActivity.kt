// Stands in for MaterialFilePicker's FilePickerActivity (com.nbsp.materialfilepicker.ui), which no registry
// here serves. A small replacement written for this project from its callers (see MaterialFilePicker): a
// list of the folders and files of a directory, starting at the external storage; a folder opens it, ".."
// goes up, a file ends the activity with its path in the result extra "result_file_path".
package com.nbsp.materialfilepicker.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import java.io.File
import java.util.regex.Pattern

class FilePickerActivity : Activity() {

    private lateinit var listView: ListView
    private lateinit var directory: File
    private var entries: List<File?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = ListView(this)
        setContentView(listView)
        listView.setOnItemClickListener { _, _, position, _ ->
            val file = entries[position]
            when {
                file == null -> directory.parentFile?.let { show(it) }
                file.isDirectory -> show(file)
                else -> {
                    setResult(RESULT_OK, Intent().putExtra(RESULT_FILE_PATH, file.path))
                    finish()
                }
            }
        }
        show(savedInstanceState?.getString(STATE_DIRECTORY)?.let(::File) ?: Environment.getExternalStorageDirectory())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_DIRECTORY, directory.path)
    }

    private fun show(dir: File) {
        directory = dir
        title = dir.path
        val filter = intent.getStringExtra(EXTRA_FILTER)?.let { Pattern.compile(it) }
        val filterDirectories = intent.getBooleanExtra(EXTRA_FILTER_DIRECTORIES, true)
        val hiddenFiles = intent.getBooleanExtra(EXTRA_HIDDEN_FILES, false)
        val files = (dir.listFiles() ?: emptyArray())
            .filter { hiddenFiles || !it.isHidden }
            .filter { filter == null || (it.isDirectory && !filterDirectories) || filter.matcher(it.name).matches() }
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        entries = (if (dir.parentFile != null) listOf<File?>(null) else emptyList()) + files
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            entries.map { if (it == null) ".." else if (it.isDirectory) it.name + "/" else it.name })
    }

    companion object {
        internal const val EXTRA_FILTER = "filter"
        internal const val EXTRA_FILTER_DIRECTORIES = "filter_directories"
        internal const val EXTRA_HIDDEN_FILES = "hidden_files"
        private const val RESULT_FILE_PATH = "result_file_path"
        private const val STATE_DIRECTORY = "directory"
    }
}
