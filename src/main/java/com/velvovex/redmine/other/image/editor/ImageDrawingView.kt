/*
 * Records touch gestures as a list of shapes and replays the whole list on every draw. A
 * touch-down starts a Shape with the current mode and a fresh Paint in the current color. Moves
 * and the lift then move that newest shape's end point and extend its path. addText appends a text
 * shape at a fixed spot. Since each shape keeps its own Paint, changing mode or color later
 * affects only shapes started afterwards.
 */
package com.velvovex.redmine.other.image.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The layer drawn on top of an image: free lines, straight lines, rectangles, ellipses, erasing and text,
 * each in the color chosen when it was drawn
 */
class ImageDrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    enum class Mode { PEN, LINE, RECTANGLE, ELLIPSE, ERASER, TEXT }

    /**
     * x0,y0 is the touch-down point and x1,y1 the latest touch point. The path collects every
     * point in between, but only PEN and ERASER shapes draw it.
     */
    private class Shape(val mode: Mode, val paint: Paint, val x0: Float, val y0: Float, val text: String = "") {
        val path = Path().apply { moveTo(x0, y0) }
        var x1 = x0
        var y1 = y0
    }

    var mode = Mode.PEN
    var color = Color.RED
    private val shapes = mutableListOf<Shape>()

    fun addText(text: String, size: Float) {
        // The text starts at a quarter of the width and half the height (its baseline), e.g. (200,
        // 300) on an 800x600 view. xfermode is reset because paint() adds CLEAR while the eraser
        // is selected, which would make the text erase instead of paint.
        shapes += Shape(Mode.TEXT, paint().apply { style = Paint.Style.FILL; textSize = size; xfermode = null }, width / 4f, height / 2f, text)
        invalidate()
    }

    private fun paint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = this@ImageDrawingView.color
        style = Paint.Style.STROKE
        strokeWidth = 8f
        // The eraser paints with CLEAR, turning pixels transparent along a wider 40 px stroke.
        if (mode == Mode.ERASER) {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            strokeWidth = 40f
        }
    }

    /**
     * Returning true for every event keeps the move and up events of the gesture coming to this
     * view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> shapes += Shape(mode, paint(), event.x, event.y)
            // A move with no shape in the list does nothing.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> shapes.lastOrNull()?.apply {
                x1 = event.x
                y1 = event.y
                path.lineTo(x1, y1)
            }
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        // erasing clears only this layer, not the image under it
        val layer = canvas.saveLayer(null, null)
        shapes.forEach {
            when (it.mode) {
                Mode.PEN, Mode.ERASER -> canvas.drawPath(it.path, it.paint)
                Mode.LINE -> canvas.drawLine(it.x0, it.y0, it.x1, it.y1, it.paint)
                // min/max order the corners, so dragging up and to the left still gives a valid
                // box: down at (300,200) and up at (100,50) draws 100,50 to 300,200.
                Mode.RECTANGLE -> canvas.drawRect(minOf(it.x0, it.x1), minOf(it.y0, it.y1), maxOf(it.x0, it.x1), maxOf(it.y0, it.y1), it.paint)
                Mode.ELLIPSE -> canvas.drawOval(minOf(it.x0, it.x1), minOf(it.y0, it.y1), maxOf(it.x0, it.x1), maxOf(it.y0, it.y1), it.paint)
                Mode.TEXT -> canvas.drawText(it.text, it.x0, it.y0, it.paint)
            }
        }
        canvas.restoreToCount(layer)
    }
}
