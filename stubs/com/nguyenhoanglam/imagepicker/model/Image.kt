// Stands in for ImagePicker's Image (com.nguyenhoanglam.imagepicker.model), which no registry here serves.
// A small replacement written for this project from its caller (view/custom/FilePickerBottomSheetDialog.kt):
// a picked image.
package com.nguyenhoanglam.imagepicker.model

import android.net.Uri

data class Image(val uri: Uri)
