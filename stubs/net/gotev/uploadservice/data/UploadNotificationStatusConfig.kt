// Stands in for Android Upload Service v4's notification status config, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt): what the upload
// notification shows in one state (in progress, success, error, cancelled).
package net.gotev.uploadservice.data

import android.app.PendingIntent

data class UploadNotificationStatusConfig(
    val title: String,
    val message: String,
    val iconResourceID: Int,
    val iconColorResourceID: Int,
    val clickIntent: PendingIntent?,
    val autoClear: Boolean = false
)
