// Stands in for Android Upload Service v4's MultipartUploadRequest, which no registry here serves.
// A small replacement written for this project from its callers (view/activity/IssueEditActivity.kt):
// uploads files as a multipart/form-data body, one part per file.
package net.gotev.uploadservice.protocols.multipart

import android.content.Context
import java.io.File
import java.net.URLConnection
import net.gotev.uploadservice.HttpUploadRequest
import net.gotev.uploadservice.data.UploadFile
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class MultipartUploadRequest(context: Context, serverUrl: String) :
    HttpUploadRequest<MultipartUploadRequest>(context, serverUrl) {

    private class Part(val file: UploadFile, val parameterName: String, val fileName: String, val contentType: String)

    private val parts = ArrayList<Part>()

    override val files: List<UploadFile>
        get() = parts.map { it.file }

    fun addFileToUpload(
        filePath: String,
        parameterName: String,
        fileName: String = File(filePath).name,
        contentType: String = URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream"
    ): MultipartUploadRequest {
        parts.add(Part(UploadFile(filePath), parameterName, fileName, contentType))
        return this
    }

    override fun createBody(): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (part in parts) {
            builder.addFormDataPart(
                part.parameterName,
                part.fileName,
                File(part.file.path).asRequestBody(part.contentType.toMediaTypeOrNull())
            )
        }
        return builder.build()
    }
}
