/*
 * Screen for drawing on an image and saving the result. image() and issueId() read the extras set
 * by createIntent, and initEditor loads the picture into the image view. The tool buttons set the
 * drawing view's mode and color. Saving renders the image container to a PNG in the cache dir.
 * Without an issue id the path is returned at once. Otherwise UploadFileHelper uploads the file,
 * and onUploaded hands its token to the presenter to attach; success ends in
 * showSuccessAttachmentFile.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityImageEditorBinding
import com.velvovex.redmine.databinding.ElDialogImageEditAddTextBinding
import com.velvovex.redmine.other.UploadFileHelper
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.timeStamp
import com.velvovex.redmine.other.image.editor.ImageDrawingView.Mode
import com.velvovex.redmine.other.image.loader.ImageLoader
import com.velvovex.redmine.presenter.ImageEditPresenter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog
import com.velvovex.redmine.view.dialog.ColorPickerDialog
import java.io.File

/**
 * Draws on an image; saving attaches the drawn image to the issue and returns its path (`bundle_image_path`)
 */
class ImageEditActivity : BaseActivity<ActivityImageEditorBinding>(), ImageEditPresenter.IImageEdit,
    UploadFileHelper.ResultListener {

    companion object {
        /**
         * issueId may be null. issueId() then returns an empty string, and save returns the file
         * without uploading it.
         */
        @JvmStatic
        fun createIntent(context: Context, image: String, issueId: String?): Intent =
            Intent(context, ImageEditActivity::class.java)
                .putExtra("bundle_image", image)
                .putExtra("bundle_issue_id", issueId)
    }

    private val presenter = ImageEditPresenter(this)

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityImageEditorBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        binding.run {
            // Each drawing tool only switches the mode. The text button is wired apart because it
            // opens a dialog instead of starting a gesture.
            mapOf(btnPen to Mode.PEN, btnLine to Mode.LINE, btnRectangle to Mode.RECTANGLE, btnElipse to Mode.ELLIPSE,
                btnEraser to Mode.ERASER).forEach { (button, mode) -> button.setOnClickListener { drawingView.mode = mode } }
            btnChangeColor.setOnClickListener {
                // The picker opens on the current color. A new color applies only to shapes drawn
                // after it.
                ColorPickerDialog(this@ImageEditActivity, drawingView.color) { drawingView.color = it }.show()
            }
            btnText.setOnClickListener { showAddTextDialog() }
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than save, such as the home/up arrow, go to the base class.
        if (item.itemId != R.id.action_save) return super.onOptionsItemSelected(item)
        save()
        return true
    }

    private fun showAddTextDialog() {
        val dialogBinding = ElDialogImageEditAddTextBinding.inflate(layoutInflater, null, false)
        val dialog = RoundedBottomSheetDialog(this, dialogBinding.root)
        // TextView.setTextSize takes sp, while textSize reads back pixels. So the preview shows 12
        // sp plus the seek value, e.g. 32 sp for 20, and addText gets that size in pixels, which
        // matches what the preview showed.
        dialogBinding.seekTextSize.onChange { dialogBinding.textPreview.textSize = 12f + it }
        dialogBinding.inputText.onChange { dialogBinding.textPreview.text = it }
        dialogBinding.tvImageEditAddTextClose.setOnClickListener { dialog.cancel() }
        dialogBinding.tvImageEditAddText.setOnClickListener {
            binding.drawingView.addText(dialogBinding.inputText.text.toString(), dialogBinding.textPreview.textSize)
            dialog.dismiss()
        }
        dialog.show()
    }

    // The image with the drawing on it, as a PNG file
    private fun save() {
        val image = binding.rlParentImage
        // createBitmap throws on a zero width or height, which the view has before layout;
        // maxOf(1, ...) keeps the size at least 1x1.
        val bitmap = Bitmap.createBitmap(maxOf(1, image.width), maxOf(1, image.height), Bitmap.Config.ARGB_8888)
        // Draws the container view and its children into the bitmap.
        image.draw(Canvas(bitmap))
        val file = File(cacheDir, "image_${timeStamp()}.png")
        // PNG is lossless, so the quality value of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (issueId().isBlank()) return showSuccessAttachmentFile(file.path)
        UploadFileHelper.Builder(this, this).apply {
            filePaths = listOf(file.path)
            listener = this@ImageEditActivity
        }.start()
    }

    /**
     * Exactly one file was uploaded, so the first entry is used; its value and then its key go to
     * addFilesToIssue.
     */
    override fun onUploaded(tokens: Map<String, String>) = tokens.entries.first().let { presenter.addFilesToIssue(it.value, it.key) }

    override fun onUiProgress(isUploading: Boolean) = if (isUploading) showLoading() else hideLoading()

    override fun onError(message: String) = showError(message)

    override fun image(): String? = intent.getStringExtra("bundle_image")

    override fun issueId() = intent.getStringExtra("bundle_issue_id").orEmpty()

    override fun initEditor(image: String) = ImageLoader.load(binding.imgPhotoEdit, image)

    override fun showLoading() = mLoaderDialog.show()

    override fun hideLoading() = mLoaderDialog.dismiss()

    /**
     * A failed attach only hides the loader, and the screen stays open so saving can be tried
     * again.
     */
    override fun showErrorAttachmentFile() = hideLoading()

    override fun showSuccessAttachmentFile(path: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("bundle_image_path", path))
        finish()
    }
}
