// Stands in for Android Upload Service v4's ServerResponse, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt): the HTTP
// answer to an upload.
package net.gotev.uploadservice.network

class ServerResponse(
    val code: Int,
    val body: ByteArray,
    val headers: Map<String, String>
) {
    val isSuccessful: Boolean
        get() = code in 200..299
}
