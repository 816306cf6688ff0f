/*
 * Uploads local files to the Redmine uploads endpoint as raw binary bodies through the gotev
 * upload service, and collects the attachment token the server returns for each file. A Builder
 * supplies the context, lifecycle owner, URL, paths and a ResultListener. start sends one request
 * per path, and the observer callbacks record a token or null for each path in tokenMap. Once
 * every path has an entry, the listener receives the non-blank tokens or an error message. The
 * companion object creates the notification channel and initializes the upload service, so init
 * has to run before any upload starts.
 */
package com.velvovex.redmine.other

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.dto.file.UploadFile
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.view.activity.MainActivity
import java.util.UUID
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import net.gotev.uploadservice.protocols.binary.BinaryUploadRequest

/**
 * Shared by the channel created in createNotificationChannel, the service's default channel in
 * init, and every per-request notification config, so all three must keep the same id.
 */
const val NOTIFICATION_UPLOAD_CHANNEL_ID = "notification_upload_channel"

class UploadFileHelper(builder: Builder): RequestObserverDelegate {
    private val TAG = UploadFileHelper::class.simpleName
    private val context: Context = builder.context
    private val lifecycleOwner: LifecycleOwner? = builder.lifecycle
    private val url: String = builder.url
    /**
     * Read once when the helper is built, so a key changed later in preferences is not seen by
     * this instance.
     */
    private val apiKey = App.preference.apiKey
    private val listener: ResultListener? = builder.listener
    private val filePaths: List<String> = builder.filePaths

    /**
     * Maps each file path to its token, or to null when that path failed. Because it is keyed by
     * path, repeated paths share one entry.
     */
    private var tokenMap: HashMap<String, String?> = hashMapOf()

    fun start() {
        upload(filePaths)
    }

    /**
     * Progress is switched on before any request is created, and the map is reset so that entries
     * from an earlier run are not counted toward this one.
     */
    private fun upload(files: List<String>) {
        listener?.onUiProgress(true)
        tokenMap = hashMapOf()
        for (path in files) {
            createRequest(path)
        }
    }

    private fun createRequest(path: String) {
        try {
            // Each request gets a fresh random upload id, sends the API key header, and lets the
            // service retry up to five times before reporting an error.
            val uploadRequest = BinaryUploadRequest(context, url)
                .setNotificationConfig { _, _ -> notificationConfig(context) }
                .setUploadID(UUID.randomUUID().toString())
                .addHeader("X-Redmine-API-Key", apiKey)
                .addHeader("Content-Type", "application/octet-stream")
                .setMaxRetries(5)
                .setFileToUpload(path)

            // With a lifecycle owner, this helper is registered as the request's observer, which
            // is what routes onSuccess, onError and onCompleted back here.
            if (lifecycleOwner != null) {
                uploadRequest.subscribe(context, lifecycleOwner, this)
            } else {
                uploadRequest.startUpload()
            }
        } catch (exc: Exception) {
            Log.e(TAG, "Error ${exc.message}")
            tokenMap[path] = null
            checkLastFileUploaded()
        }
    }

    /**
     * Only this callback runs the completion check; onSuccess and onError just store the outcome
     * for the path.
     */
    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {
        Log.i(TAG, "Completed ")
        checkLastFileUploaded()
    }

    override fun onCompletedWhileNotObserving() {
        Log.i(TAG, "Completed while not observing")
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        Log.e(TAG, "Error ${exception.message}")
        addUploadedFileToken(uploadInfo, null)
    }

    override fun onProgress(context: Context, uploadInfo: UploadInfo) {
        Log.i(TAG, "Progress ${uploadInfo.progressPercent}")
    }

    /**
     * The response body is decoded as UTF-8 JSON into UploadFile, and attachment.token is stored.
     * A body without that field yields a null token, which is treated as a failure later.
     */
    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        Log.i(TAG, "Success ${uploadInfo.progressPercent}")
        if (serverResponse.isSuccessful) {
            val tokenUpload = Gson().fromJson(serverResponse.body.toString(Charsets.UTF_8), UploadFile::class.java)
            val token = tokenUpload?.attachment?.token
            addUploadedFileToken(uploadInfo, token)
            Log.i(TAG, "Token $token")
        } else {
            addUploadedFileToken(uploadInfo, null)
        }
    }

    private fun addUploadedFileToken(uploadInfo: UploadInfo, token: String?) {
        // The path of the request's first file is the key, matching the single file set on each
        // request in createRequest.
        val path = uploadInfo.files.first().path
        tokenMap[path] = token
    }

    private fun checkLastFileUploaded() {
        // Waits until every path has an entry. For example, with three paths where one fails, the
        // map reaches three entries (two tokens and one null), and the listener receives a map of
        // two.
        if (tokenMap.size == filePaths.size) {
            listener?.onUiProgress(false)
            // Create new map and add only found tokens
            var uploaded = mutableMapOf<String, String>()
            for (file in tokenMap) {
                if (!file.value.isNullOrBlank()) uploaded[file.key] = file.value!!
            }

            // Any successful file counts as an overall success; onError fires only when every
            // token is null or blank.
            if (uploaded.isNotEmpty()) {
                listener?.onUploaded(uploaded)
                Log.i(TAG, "Uploaded files: ${uploaded.size}")
            } else {
                listener?.onError("Error upload files!")
                Log.e(TAG, "Error upload files!")
            }
        }
    }

    // MARK: - Builder -----------------------------------------

    open class Builder(
        val context: Context,
        val lifecycle: LifecycleOwner
    ) {
        var url: String = "${baseUrl()}uploads.json"
        /**
         * Not read by UploadFileHelper.
         */
        var params: Map<String, String> = hashMapOf()
        var filePaths: List<String> = arrayListOf()
        var listener: ResultListener? = null

        /**
         * build returns a helper that has not started; start both builds and uploads.
         */
        fun build() = UploadFileHelper(this)

        fun start() = UploadFileHelper(this).start()
    }

    // MARK: - ResultListener ----------------------------------

    interface ResultListener {
        /**
         * Keys are the local file paths and values are the server tokens, containing only files
         * that succeeded.
         */
        fun onUploaded(tokens: Map<String, String>)
        /**
         * Receives true when uploading begins and false once all outcomes are known.
         */
        fun onUiProgress(isUploading: Boolean)
        fun onError(message: String)
    }

    // MARK: - Companion Object --------------------------------

    companion object {
        /**
         * Creates the channel before initializing the service so that the default channel id
         * already exists on Android O and later.
         */
        @JvmStatic
        fun init(context: Application) {
            createNotificationChannel(context)
            UploadServiceConfig.initialize(
                context = context,
                defaultNotificationChannel = NOTIFICATION_UPLOAD_CHANNEL_ID,
                debug = false
            )
        }

        private fun createNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The id of the channel.
                val id = NOTIFICATION_UPLOAD_CHANNEL_ID
                // The user-visible name of the channel.
                val name = context.getString(R.string.file_dialog_uploading_hint)
                // Low importance shows the upload notification without sound.
                val importance = NotificationManager.IMPORTANCE_LOW

                val mChannel = NotificationChannel(id, name, importance)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        @JvmStatic
        fun notificationConfig(context: Context): UploadNotificationConfig {
            // On Android S and later a PendingIntent needs an explicit mutability flag, so the
            // immutable one is used there.
            val requestFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT

            // Tapping any upload notification opens MainActivity.
            val clickIntent = PendingIntent.getActivity(context, 1, Intent(context, MainActivity::class.java), requestFlags)
            // The progress notification stays until replaced, while success and error
            // notifications clear themselves. Every state uses the same title, icon and tap
            // action.
            return UploadNotificationConfig(
                notificationChannelId = NOTIFICATION_UPLOAD_CHANNEL_ID,
                isRingToneEnabled = false,
                progress = UploadNotificationStatusConfig(
                    title = context.getString(R.string.app_name),
                    message = context.getString(R.string.file_upload),
                    iconResourceID = R.drawable.ic_file_upload,
                    iconColorResourceID = Color.BLUE,
                    clickIntent = clickIntent,
                    autoClear = false
                ),
                success = UploadNotificationStatusConfig(
                    title = context.getString(R.string.app_name),
                    message = context.getString(R.string.upload_success),
                    iconResourceID = R.drawable.ic_file_upload,
                    iconColorResourceID = Color.GREEN,
                    clickIntent = clickIntent,
                    autoClear = true
                ),
                error = UploadNotificationStatusConfig(
                    title = context.getString(R.string.app_name),
                    message = context.getString(R.string.upload_error),
                    iconResourceID = R.drawable.ic_file_upload,
                    iconColorResourceID = Color.RED,
                    clickIntent = clickIntent,
                    autoClear = true
                ),
                cancelled = UploadNotificationStatusConfig(
                    title = context.getString(R.string.app_name),
                    message = context.getString(R.string.upload_cancelled),
                    iconResourceID = R.drawable.ic_file_upload,
                    iconColorResourceID = Color.YELLOW,
                    clickIntent = clickIntent
                )
            )
        }
    }
}
