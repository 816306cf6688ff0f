// Stands in for Android Upload Service v4's RequestObserverDelegate, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt,
// view/activity/IssueEditActivity.kt). Callbacks run on the main thread: onProgress while the body is
// sent, then onSuccess (an HTTP answer came) or onError (no answer after the retries), then onCompleted.
package net.gotev.uploadservice.observer.request

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

interface RequestObserverDelegate {
    fun onProgress(context: Context, uploadInfo: UploadInfo)
    fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse)
    fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable)
    fun onCompleted(context: Context, uploadInfo: UploadInfo)
    fun onCompletedWhileNotObserving()
}
