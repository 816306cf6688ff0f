// Stands in for Android Upload Service v4's BinaryUploadRequest, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt): uploads one
// file as the raw request body, with the headers given.
package net.gotev.uploadservice.protocols.binary

import android.content.Context
import java.io.File
import net.gotev.uploadservice.HttpUploadRequest
import net.gotev.uploadservice.data.UploadFile
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class BinaryUploadRequest(context: Context, serverUrl: String) :
    HttpUploadRequest<BinaryUploadRequest>(context, serverUrl) {

    private var file: UploadFile? = null

    override val files: List<UploadFile>
        get() = listOfNotNull(file)

    fun setFileToUpload(path: String): BinaryUploadRequest {
        file = UploadFile(path)
        return this
    }

    // No media type on the body: the Content-Type header given by the caller is sent as it is.
    override fun createBody(): RequestBody =
        File(requireNotNull(file) { "no file to upload" }.path).asRequestBody(null)
}
