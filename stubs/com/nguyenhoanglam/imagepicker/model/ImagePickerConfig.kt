// Stands in for ImagePicker (com.nguyenhoanglam.imagepicker), which no registry here serves.
// A small replacement written for this project from its caller (view/custom/FilePickerBottomSheetDialog.kt):
// the picker's options. The stand-in opens the system's picker for images, which has its own look, so the
// colours, texts and folder options are kept but not applied.
package com.nguyenhoanglam.imagepicker.model

data class ImagePickerConfig(
    val statusBarColor: String,
    val isLightStatusBar: Boolean,
    val backgroundColor: String,
    val toolbarColor: String,
    val toolbarTextColor: String,
    val isDirectoryTabEnabled: Boolean,
    val isFolderMode: Boolean,
    val doneButtonText: String,
    val folderTitle: String
)
