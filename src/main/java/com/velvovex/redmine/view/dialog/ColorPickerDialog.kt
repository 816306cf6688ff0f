/*
 * Shows the shared palette in an alert dialog and closes it once a colour is picked.
 */
package com.velvovex.redmine.view.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ElDialogColorPickerBinding

/** Lets the user pick one colour of the palette, starting from [color]; the pick goes to [onColor]. */
class ColorPickerDialog(context: Context, color: Int, onColor: (Int) -> Unit) {

    /**
     * Inflated first so the builder below can use its root as the dialog view.
     */
    private val binding = ElDialogColorPickerBinding.inflate(LayoutInflater.from(context))
    private val dialog = AlertDialog.Builder(context)
        .setTitle(R.string.action_color_priority)
        .setView(binding.root)
        .create()

    init {
        // A pick reports the colour and then dismisses. Closing the dialog any other way reports
        // nothing.
        binding.colorPalette.drawPalette(COLORS, color) {
            onColor(it)
            dialog.dismiss()
        }
    }

    fun show() = dialog.show()

    private companion object {
        // Parsed once into ARGB ints when the companion is first loaded.
        val COLORS = listOf(
            "#d50000", "#e67c73", "#f4511e", "#f6bf26", "#33b679", "#0b8043",
            "#039be5", "#3f51b5", "#7986cb", "#8e24aa", "#616161"
        ).map(Color::parseColor)
    }
}
