// Stands in for Android Upload Service v4's UploadInfo, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt,
// view/activity/IssueEditActivity.kt): the state of one upload, passed to the observer callbacks.
package net.gotev.uploadservice.data

data class UploadInfo(
    val uploadId: String,
    val uploadedBytes: Long,
    val totalBytes: Long,
    val files: List<UploadFile>
) {
    val progressPercent: Int
        get() = if (totalBytes <= 0) 0 else (uploadedBytes * 100 / totalBytes).toInt()
}
