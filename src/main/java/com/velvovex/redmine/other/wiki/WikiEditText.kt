package com.velvovex.redmine.other.wiki

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The wiki editor's text field: the formatting buttons put markup around the selection. */
class WikiEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    fun wrap(before: String, after: String) {
        val start = selectionStart.coerceAtLeast(0)
        val end = selectionEnd.coerceAtLeast(start)
        text?.insert(end, after)
        text?.insert(start, before)
        setSelection(end + before.length)
    }
}
