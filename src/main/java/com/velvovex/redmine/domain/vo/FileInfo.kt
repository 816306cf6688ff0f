/*
 * Parcelable record of a file's name, Uri, size, extension and image flag. Omitted fields default
 * to an empty Uri, 0, null and false.
 */
package com.velvovex.redmine.domain.vo

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileInfo(val name:String, val uri: Uri = Uri.EMPTY, val size:Long = 0, val extension:String? = null, val isImage: Boolean = false):Parcelable
