/*
 * Shows a given view in a bottom sheet dialog with a rounded style, opened fully expanded.
 * onCreate sets the content first, then finds the sheet frame and tunes its behavior. A callback
 * closes the dialog once the sheet hides and pushes it back up when a drag pulls it low.
 */
package com.velvovex.redmine.view.custom

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvovex.redmine.R

open class RoundedBottomSheetDialog(context: Context, val dialogView: View) : BottomSheetDialog(context, R.style.BottomSheetRoundedDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(dialogView)
        setupFullHeight(this)
    }

    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // If no sheet frame is found, the behavior keeps its defaults and no callback is added.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isFitToContents = true
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Hiding the sheet also dismisses the dialog, so no empty window stays open.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                    Log.i("Bottom", "State: $newState")
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // While dragging, an offset at or below 0.43, such as 0.3, snaps the sheet
                    // back to expanded.
                    if (behavior.state == BottomSheetBehavior.STATE_DRAGGING && slideOffset <= 0.43) {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            })
        }
    }
}
