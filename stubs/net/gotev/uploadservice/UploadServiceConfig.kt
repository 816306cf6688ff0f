// Stands in for Android Upload Service v4 (net.gotev.uploadservice), which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt,
// view/activity/IssueEditActivity.kt): holds the configuration, the HTTP client and the upload threads.
package net.gotev.uploadservice

import android.app.Application
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

object UploadServiceConfig {
    internal var defaultNotificationChannel: String? = null
        private set
    internal var isDebug = false
        private set

    internal val httpClient: OkHttpClient by lazy { OkHttpClient() }

    internal val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(3) { runnable -> Thread(runnable, "upload").apply { isDaemon = true } }
    }

    @JvmStatic
    fun initialize(context: Application, defaultNotificationChannel: String, debug: Boolean) {
        this.defaultNotificationChannel = defaultNotificationChannel
        this.isDebug = debug
    }
}
