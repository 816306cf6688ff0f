/*
 * Builds a table of round colour swatches from a colour list, COLUMNS per row, and reports the
 * tapped colour to a callback.
 */
package com.velvovex.redmine.view.custom.color

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import com.velvovex.redmine.databinding.ColorPickerSwatchBinding
import com.velvovex.redmine.other.extensions.visible

/** A table of round colour swatches, the selected one with a check mark. */
class ColorPickerPalette(context: Context, attrs: AttributeSet?) : TableLayout(context, attrs) {

    /** Draws [colors], [COLUMNS] a row, marks [selected]; a tap on a swatch gives its colour to [onPick]. */
    fun drawPalette(colors: List<Int>, selected: Int, onPick: (Int) -> Unit) {
        // Clears old swatches so a second call replaces the table instead of adding to it.
        removeAllViews()
        // With 11 colours and 4 columns, the rows hold 4, 4 and 3 swatches.
        colors.chunked(COLUMNS).forEach { row ->
            addView(TableRow(context).apply { row.forEach { addView(swatch(it, it == selected, onPick)) } })
        }
    }

    private fun swatch(color: Int, checked: Boolean, onPick: (Int) -> Unit): View {
        val frame = FrameLayout(context)
        // Inflated into the frame, so the whole frame is the tap target.
        val binding = ColorPickerSwatchBinding.inflate(LayoutInflater.from(context), frame)
        // 48 dp at density 2.0 gives 96 px. toInt truncates fractional sizes.
        val size = (SWATCH_DP * resources.displayMetrics.density).toInt()
        binding.colorPickerSwatch.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setSize(size, size)
        })
        // Only swatches equal to selected get the check mark. None is marked if selected is not in
        // the list.
        binding.colorPickerCheckmark.visible(checked)
        // Passes the swatch's own colour, captured when the swatch was built.
        frame.setOnClickListener { onPick(color) }
        return frame
    }

    private companion object {
        const val COLUMNS = 4
        const val SWATCH_DP = 48
    }
}
