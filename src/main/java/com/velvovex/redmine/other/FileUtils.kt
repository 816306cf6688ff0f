package com.velvovex.redmine.other

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.velvovex.redmine.app.App
import com.velvovex.redmine.other.extensions.timeStamp
import java.io.File

object FileUtils {

    // Authority of the androidx FileProvider declared in the manifest
    private const val PROVIDER_SUFFIX = ".fileprovider"

    /** A new path in the cache dir, e.g. the target of a download (no file yet: FileDownloader skips a file that exists). */
    fun createTempFile(context: Context): File =
        File.createTempFile("redmine_", ".tmp", context.cacheDir).apply { delete() }

    /** A new file named by the current time with [extension] (".pdf") in the app's export dir. */
    fun createFile(context: Context, extension: String): File =
        File(exportDir(context), "${timeStamp()}$extension")

    /** A file named [name] in the app's export dir. */
    fun getExternalTempFile(name: String): File = File(exportDir(App.instance), name)

    fun openFile(activity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uriForFile(activity, file), mimeType(file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }

    fun shareFile(activity: Activity, file: File) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = mimeType(file)
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile(activity, file))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, file.name))
    }

    private fun exportDir(context: Context): File {
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        dir.mkdirs()
        return dir
    }

    private fun uriForFile(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + PROVIDER_SUFFIX, file)

    private fun mimeType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
}
