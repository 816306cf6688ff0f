package com.velvovex.redmine.other

import android.view.View

private const val APPEAR_DURATION = 300L

/** Fades the view in from transparent, then calls [onEnd]. */
fun View.animateViewAppearing(onEnd: () -> Unit = {}) {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(APPEAR_DURATION).withEndAction { onEnd() }.start()
}

@JvmName("animateViewAppearingOf")
fun animateViewAppearing(view: View, onEnd: () -> Unit = {}) = view.animateViewAppearing(onEnd)
