/*
 * Provides small view helpers: dp-to-px conversion, list dividers, tinted and colour-inverted
 * drawables, visibility and bold toggles, change listeners for seek bars and text fields, and
 * keyboard hiding. Each acts only on the view or resources it is called on and keeps no state.
 */
package com.velvovex.redmine.other.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** dp to px */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun RecyclerView.addDivider() {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
}

/** Shows [drawable] tinted with the color resource [color]. */
fun ImageView.colorIcon(@ColorRes color: Int, @DrawableRes drawable: Int) {
    // The colour resource is resolved to a colour int first, and the drawable extension builds the
    // tinted icon from that int.
    setImageDrawable(drawable.drawable(ContextCompat.getColor(context, color)))
}

/**
 * The JVM name stops this from clashing with the extension above, which compiles to the same
 * colorIcon(ImageView, int, int) signature.
 */
@JvmName("colorIconOf")
fun colorIcon(view: ImageView, @ColorRes color: Int, @DrawableRes drawable: Int) = view.colorIcon(color, drawable)

fun View.gone(isGone: Boolean) {
    visibility = if (isGone) View.GONE else View.VISIBLE
}

/**
 * Mirror of gone: visible(false) also gives GONE, never INVISIBLE.
 */
fun View.visible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** The drawable [id] with its colors inverted. */
fun Resources.inverseDrawableColor(@DrawableRes id: Int): Drawable? {
    // mutate gives this drawable its own state, so the colour filter does not change other
    // drawables loaded from the same resource.
    val drawable = ResourcesCompat.getDrawable(this, id, null)?.mutate() ?: return null
    // Each colour channel becomes 255 minus itself and alpha is kept, e.g. a red of 200 turns into
    // 55.
    drawable.colorFilter = ColorMatrixColorFilter(ColorMatrix(floatArrayOf(
        -1f, 0f, 0f, 0f, 255f,
        0f, -1f, 0f, 0f, 255f,
        0f, 0f, -1f, 0f, 255f,
        0f, 0f, 0f, 1f, 0f
    )))
    return drawable
}

/** Calls [onChange] with the progress whenever the user or the code moves the bar. */
fun SeekBar.onChange(onChange: (Int) -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        // Fires for user drags and programmatic changes alike; fromUser is not passed on.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = onChange(progress)
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    })
}

/** Calls [onChange] with the text after every change. */
fun EditText.onChange(onChange: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // Reports the text after the edit has been applied; a null Editable is sent as an empty
        // string.
        override fun afterTextChanged(s: Editable?) = onChange(s?.toString() ?: "")
    })
}

fun TextView.bold(isBold: Boolean) {
    // Builds from the current typeface, so the font family stays and only the style changes.
    typeface = Typeface.create(typeface, if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

fun View.hideKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}
