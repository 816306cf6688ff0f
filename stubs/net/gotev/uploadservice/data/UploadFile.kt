// Stands in for Android Upload Service v4's UploadFile, which no registry here serves.
// A small replacement written for this project from its callers (other/UploadFileHelper.kt): a file of an upload.
package net.gotev.uploadservice.data

data class UploadFile(val path: String)
