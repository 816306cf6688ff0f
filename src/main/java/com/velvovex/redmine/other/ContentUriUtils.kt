package com.velvovex.redmine.other

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object ContentUriUtils {

    /**
     * A local file path for [uri]: the path itself for a file URI; for a content URI,
     * a copy of its content in the cache dir (under its display name). Null if it cannot be read.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // No scheme or the file scheme means the path is already local, so nothing is copied.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        return try {
            val dir = File(context.cacheDir, "picked")
            dir.mkdirs()
            // Only the last name part is kept, so a display name with slashes stays inside
            // "picked". It falls back to the last path segment, then to "file".
            val name = File(displayName(context, uri) ?: uri.lastPathSegment ?: "file").name
            // An empty name, "." or ".." would point at the dir itself or its parent.
            val file = File(dir, if (name.isEmpty() || name == "." || name == "..") "file" else name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            // A file of the same name is overwritten.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
}
