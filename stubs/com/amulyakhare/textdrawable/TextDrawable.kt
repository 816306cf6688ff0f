// Stands in for TextDrawable (com.amulyakhare.textdrawable), which no registry here serves.
// A small replacement written for this project from its callers (other/extensions/AnyExt.kt): a round
// drawable of one colour with a text drawn in its centre, made through a builder.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import java.util.Locale

class TextDrawable private constructor(builder: Builder, text: String, color: Int) : ShapeDrawable(OvalShape()) {

    private val text: String = if (builder.toUpperCase) text.uppercase(Locale.getDefault()) else text
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = builder.textColor
        typeface = builder.font
        isFakeBoldText = builder.bold
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    init {
        paint.color = color
    }

    // no size of its own: an ImageView stretches it to the view (a ShapeDrawable's 0 would draw nothing)
    override fun getIntrinsicWidth() = -1

    override fun getIntrinsicHeight() = -1

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds = bounds
        textPaint.textSize = minOf(bounds.width(), bounds.height()) / 2f
        val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint)
    }

    interface IShapeBuilder {
        fun beginConfig(): IConfigBuilder
        fun buildRound(text: String, color: Int): TextDrawable
    }

    interface IConfigBuilder {
        fun textColor(color: Int): IConfigBuilder
        fun useFont(font: Typeface): IConfigBuilder
        fun bold(): IConfigBuilder
        fun toUpperCase(): IConfigBuilder
        fun endConfig(): IShapeBuilder
    }

    private class Builder : IShapeBuilder, IConfigBuilder {
        var textColor: Int = android.graphics.Color.WHITE
        var font: Typeface = Typeface.DEFAULT
        var bold = false
        var toUpperCase = false

        override fun beginConfig(): IConfigBuilder = this
        override fun endConfig(): IShapeBuilder = this
        override fun textColor(color: Int): IConfigBuilder = apply { textColor = color }
        override fun useFont(font: Typeface): IConfigBuilder = apply { this.font = font }
        override fun bold(): IConfigBuilder = apply { bold = true }
        override fun toUpperCase(): IConfigBuilder = apply { toUpperCase = true }
        override fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(this, text, color)
    }

    companion object {
        @JvmStatic
        fun builder(): IShapeBuilder = Builder()
    }
}
