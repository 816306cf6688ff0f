// Stands in for Android Upload Service v4's HttpUploadRequest (net.gotev.uploadservice), which no registry
// here serves. A small replacement written for this project from its callers (other/UploadFileHelper.kt,
// view/activity/IssueEditActivity.kt): builds an HTTP request, sends it with OkHttp on an upload thread
// (retrying on I/O errors up to the max retries), shows the upload notification and reports to the
// observer on the main thread. An observer whose lifecycle is destroyed gets no more callbacks.
package net.gotev.uploadservice

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.IOException
import java.util.Collections
import java.util.UUID
import net.gotev.uploadservice.data.UploadFile
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

abstract class HttpUploadRequest<B : HttpUploadRequest<B>>(
    protected val context: Context,
    protected val serverUrl: String
) {
    private val headers = ArrayList<Pair<String, String>>()
    private var method = "POST"
    private var maxRetries = 0
    private var uploadId = UUID.randomUUID().toString()
    private var notificationConfig: ((context: Context, uploadId: String) -> UploadNotificationConfig)? = null
    private var observer: Pair<LifecycleOwner, RequestObserverDelegate>? = null

    /** The files sent by this request. */
    protected abstract val files: List<UploadFile>

    /** The request body, made on the upload thread. */
    protected abstract fun createBody(): RequestBody

    @Suppress("UNCHECKED_CAST")
    private fun self(): B = this as B

    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig): B {
        notificationConfig = config
        return self()
    }

    fun setUploadID(uploadID: String): B {
        uploadId = uploadID
        return self()
    }

    /**
     * A null value adds no header in this stub, whereas the library's addHeader accepts only
     * non-null strings.
     */
    fun addHeader(headerName: String, headerValue: String?): B {
        if (headerValue != null) headers.add(headerName to headerValue)
        return self()
    }

    fun setMaxRetries(maxRetries: Int): B {
        this.maxRetries = maxRetries
        return self()
    }

    fun setMethod(method: String): B {
        this.method = method.uppercase()
        return self()
    }

    /** Observes this upload with [delegate] while [lifecycleOwner] lives, and starts it. */
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner, delegate: RequestObserverDelegate) {
        // The context argument is ignored, since callbacks get the request's own context, and
        // nothing is returned, unlike the library's subscribe, which returns a RequestObserver.
        observer = lifecycleOwner to delegate
        startUpload()
    }

    /** Starts the upload; starting an upload whose id is already running does nothing. */
    fun startUpload(): String {
        if (!running.add(uploadId)) return uploadId
        val id = uploadId
        val files = files
        val config = notificationConfig?.invoke(context, id)
        val observer = observer
        val headers = ArrayList(headers)
        val method = method
        val maxRetries = maxRetries
        // This stub runs the upload directly on UploadServiceConfig.executor, not inside the
        // library's foreground UploadService.
        UploadServiceConfig.executor.execute {
            var info = UploadInfo(id, 0, 0, files)
            try {
                var attempt = 0
                while (true) {
                    try {
                        val body = ProgressBody(createBody()) { sent, total ->
                            info = UploadInfo(id, sent, total, files)
                            val current = info
                            post(observer) { context, delegate -> delegate.onProgress(context, current) }
                            notify(config, config?.progress, current, ongoing = true)
                        }
                        val request = Request.Builder().url(serverUrl).method(method, body)
                        for ((name, value) in headers) request.addHeader(name, value)
                        val response = UploadServiceConfig.httpClient.newCall(request.build()).execute().use {
                            val responseHeaders = LinkedHashMap<String, String>()
                            for ((name, value) in it.headers) responseHeaders[name] = value
                            ServerResponse(it.code, it.body?.bytes() ?: ByteArray(0), responseHeaders)
                        }
                        log("upload $id answered ${response.code}")
                        val done = info
                        // This stub calls onSuccess for any HTTP status, 4xx and 5xx included,
                        // whereas the library reports non-2xx responses through onError; here only
                        // the notification switches to the error status.
                        post(observer) { context, delegate -> delegate.onSuccess(context, done, response) }
                        notify(config, if (response.isSuccessful) config?.success else config?.error, done, ongoing = false)
                        break
                    } catch (e: IOException) {
                        // Only I/O errors are retried, and the next attempt starts at once with no
                        // wait, unlike the library's retry policy, which waits between attempts;
                        // for example, maxRetries 2 gives at most three attempts.
                        if (attempt++ >= maxRetries) throw e
                        log("upload $id failed (${e.message}), retry $attempt of $maxRetries")
                    }
                }
            } catch (e: Exception) {
                log("upload $id failed: $e")
                val failed = info
                post(observer) { context, delegate -> delegate.onError(context, failed, e) }
                notify(config, config?.error, failed, ongoing = false)
            } finally {
                running.remove(id)
                val completed = info
                post(observer) { context, delegate -> delegate.onCompleted(context, completed) }
            }
        }
        return id
    }

    private fun post(
        observer: Pair<LifecycleOwner, RequestObserverDelegate>?,
        callback: (Context, RequestObserverDelegate) -> Unit
    ) {
        if (observer == null) return
        mainHandler.post {
            if (observer.first.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                callback(context, observer.second)
            }
        }
    }

    private fun notify(
        config: UploadNotificationConfig?,
        status: UploadNotificationStatusConfig?,
        info: UploadInfo,
        ongoing: Boolean
    ) {
        if (config == null || status == null) return
        val manager = NotificationManagerCompat.from(context)
        val notificationId = info.uploadId.hashCode()
        if (!ongoing && status.autoClear) {
            manager.cancel(notificationId)
            return
        }
        val builder = NotificationCompat.Builder(context, channel(config))
            .setContentTitle(status.title)
            .setContentText(status.message)
            .setSmallIcon(status.iconResourceID)
            .setColor(status.iconColorResourceID)
            .setContentIntent(status.clickIntent)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(true)
            .setAutoCancel(!ongoing)
        if (ongoing) builder.setProgress(100, info.progressPercent, false)
        if (!config.isRingToneEnabled) builder.setSilent(true)
        try {
            manager.notify(notificationId, builder.build())
        } catch (e: SecurityException) {
            log("no permission to show the upload notification")
        }
    }

    /** The config's channel if it exists, else the default channel given to [UploadServiceConfig.initialize]. */
    private fun channel(config: UploadNotificationConfig): String {
        val default = UploadServiceConfig.defaultNotificationChannel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || default == null) return config.notificationChannelId
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (manager.getNotificationChannel(config.notificationChannelId) != null) config.notificationChannelId else default
    }

    private fun log(message: String) {
        if (UploadServiceConfig.isDebug) Log.d("UploadService", message)
    }

    /** Wraps a body to report the bytes written so far. */
    private class ProgressBody(
        private val delegate: RequestBody,
        private val onProgress: (sent: Long, total: Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()
        override fun contentLength(): Long = delegate.contentLength()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            var sent = 0L
            var lastPercent = -1L
            val counting = object : ForwardingSink(sink) {
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    sent += byteCount
                    val percent = if (total > 0) sent * 100 / total else 0
                    if (percent != lastPercent) {
                        lastPercent = percent
                        onProgress(sent, total)
                    }
                }
            }.buffer()
            delegate.writeTo(counting)
            counting.flush()
        }
    }

    private companion object {
        val running: MutableSet<String> = Collections.synchronizedSet(HashSet())
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
