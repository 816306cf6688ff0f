/*
 * Wraps extension functions as top-level calls, each delegating unchanged to its receiver form.
 */
package com.velvovex.redmine.other.extensions

import android.text.format.DateUtils
import android.util.Log
import androidx.annotation.StringRes

// Plain-function forms of extensions in AnyExt.kt and FormattedExt.kt, for callers that write f(x) instead of x.f()

fun string(@StringRes id: Int): String = id.string()

fun logI(tag: Any, message: String) {
    // The log tag is the simple class name of tag, so passing an activity tags the line with that
    // activity's class name.
    Log.i(tag.javaClass.simpleName, message)
}

fun logE(tag: Any, message: String) {
    Log.e(tag.javaClass.simpleName, message)
}

fun md5(value: String): String = value.md5()

fun printList(list: List<String>?): String = list.printList()

fun dateFormatted(date: String?, fromFormat: String, toFormat: String): String = date.dateFormatted(fromFormat, toFormat)

/**
 * The default minResolution is one day.
 */
fun dateRelative(date: String?, format: String, minResolution: Long = DateUtils.DAY_IN_MILLIS): String =
    date.dateRelative(format, minResolution)

fun spentHours(value: Double?): String = value.spentHours()

fun spentHours(value: Float?): String = value.spentHours()
