/*
 * Attaches an edited image to an existing issue. On create, the editor is opened with the view's
 * image. addFilesToIssue takes an upload token and the saved file path, then posts a JSON uploads
 * body for the view's issue id. The loading state and the success or error result go back to the
 * view, and the subscription is registered with the base presenter.
 */
package com.velvovex.redmine.presenter

import android.os.Bundle
import android.util.Log
import android.webkit.MimeTypeMap
import com.velvovex.redmine.domain.api.error.ErrorRouteHelper
import com.velvovex.redmine.view.BaseView
import java.io.File
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ImageEditPresenter(private val mView: IImageEdit) : BasePresenter() {

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The editor opens only for a non-null, non-blank image.
        mView.image()?.let { if (it.isNotBlank()) mView.initEditor(it) }
    }

    fun addFilesToIssue(token: String, filePath: String) {
        mView.showLoading()
        // The string is encoded as UTF-8, with no media type set on the body.
        val body = getGenerateAttachmentData(token, filePath).toRequestBody()
        val subscription =
                api.getIssueAttachFiles(mView.issueId(), body)
                        .subscribe({
                            Log.i(TAG, "Success")
                            // The original file path is passed back to the view on success.
                            mView.showSuccessAttachmentFile(filePath)
                            mView.hideLoading()
                        }, {
                            Log.i(TAG, "Error")
                            ErrorRouteHelper.route(mView, it)
                            mView.showErrorAttachmentFile()
                        })
        addSubscription(subscription)
    }

    /**
     * Generate JSON body for file attachment to existing issues
     */
    private fun getGenerateAttachmentData(token: String, path: String): String {
        val array = JSONArray()
        val fileJson = JSONObject()
        try {
            fileJson.put("token", token)
            fileJson.put("filename", File(path).name)
            // A null type from getMimeType removes the key in org.json, so content_type is left
            // out of the body.
            fileJson.put("content_type", getMimeType(path))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        array.put(fileJson)
        val body = JSONObject()
        val issue = JSONObject()
        var data = "{}"
        try {
            issue.put("uploads", array)
            body.put("issue", issue)
            data = body.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    private fun getMimeType(fileUrl: String): String? {
        // Returns null when the extension has no known MIME type.
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    interface IImageEdit : BaseView {
        fun image(): String?
        fun hideLoading()
        fun showLoading()
        fun issueId(): String
        fun initEditor(image: String)
        fun showErrorAttachmentFile()
        fun showSuccessAttachmentFile(path: String)
    }

    companion object {
        private const val TAG = "ImageEditPresenter"
    }

}
