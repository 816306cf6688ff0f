// Stands in for ImagePicker's launcher (com.nguyenhoanglam.imagepicker.ui.imagepicker), which no registry
// here serves. A small replacement written for this project from its caller
// (view/custom/FilePickerBottomSheetDialog.kt): lets the user pick images with the system's picker
// (ActivityResultContracts.GetMultipleContents) and hands them to the callback.
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig

class ImagePickerLauncher internal constructor(private val launcher: ActivityResultLauncher<String>) {
    /**
     * Ignores config, unlike ImagePicker, whose own picker applies it.
     */
    fun launch(config: ImagePickerConfig) {
        launcher.launch("image/*")
    }
}

fun Fragment.registerImagePicker(callback: (ArrayList<Image>) -> Unit): ImagePickerLauncher =
    ImagePickerLauncher(registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        callback(ArrayList(uris.map { Image(it) }))
    })
