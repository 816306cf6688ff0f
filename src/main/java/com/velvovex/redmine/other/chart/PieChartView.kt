/*
 * Setting datas invalidates the view, and onDraw rebuilds the whole pie from the list each time,
 * fitting it into the largest centred square inside the padding.
 */
package com.velvovex.redmine.other.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A pie of [datas]: one slice per bean, sized by its share of the total, clockwise from the top. */
class PieChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var datas: List<PieChartBean> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val total = datas.sumOf { it.value.toDouble() }.toFloat()
        // An empty list, or a total of zero or less, draws nothing; this also avoids dividing by
        // zero below.
        if (total <= 0f) return

        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        val size = minOf(width, height)
        if (size <= 0f) return
        val left = paddingLeft + (width - size) / 2
        val top = paddingTop + (height - size) / 2
        oval.set(left, top, left + size, top + size)

        // Canvas angles start at three o'clock and grow clockwise, so -90 places the first slice's
        // edge at twelve o'clock.
        var start = -90f
        datas.forEach { bean ->
            val sweep = 360f * bean.value / total
            paint.color = bean.color
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
