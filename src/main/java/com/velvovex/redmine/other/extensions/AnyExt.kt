/*
 * Small extension helpers shared across the app, covering log tags, styled text, JSON parsing,
 * letter avatars, tinted icons, URLs built from stored preferences, file sizes and hashing. The
 * span builders each wrap a String in a SpannableString covering its full length, and the plus
 * operators concatenate the results, so calls can be nested inside spannable { }. Several helpers
 * read resources, the theme or preferences through App.instance and App.preference, so they need
 * that application state to exist first. flatTreeList turns a flat project list into linked parent
 * and child nodes and returns only the top-level ones.
 */
package com.velvovex.redmine.other.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.dto.issues.attachment.Attachment
import com.velvovex.redmine.domain.dto.projects.Project
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Random

/**
 * The log tag is the receiver's simple class name, so anonymous classes and lambdas get an empty
 * or generated tag.
 */
fun Any.logE(message: String) {
    Log.e(javaClass.simpleName, message)
}

fun Any.logD(message: String) = Log.d(javaClass.simpleName, message)

fun Any.logV(message: String) = Log.v(javaClass.simpleName, message)

fun Any.logW(message: String) = Log.w(javaClass.simpleName, message)

fun Any.logI(message: String) {
    Log.i(javaClass.simpleName, message)
}

fun Any.emptyString() = ""

/**
 * Only Exception is caught, so Errors pass through. The final block runs in every case, after any
 * catch block.
 */
fun Any.tryCatch(tryBlock : () -> Unit, catchBlock : ((tr: Throwable) -> Unit)? = null, finalBlock : (() -> Unit)? = null) {
    try{
        tryBlock.invoke()
    } catch (ex: Exception) {
        catchBlock?.invoke(ex)
    } finally {
        finalBlock?.invoke()
    }
}

fun spannable(func: () -> SpannableString) : SpannableString = func()

/**
 * A String is wrapped in a new SpannableString. A SpannableString is changed in place and returned
 * as the same instance. Any other CharSequence, such as a SpannedString or a StringBuilder,
 * becomes an empty span, so its text is lost.
 */
private fun span(str: CharSequence, what: Any): SpannableString {
    val span = when (str) {
        is String -> SpannableString(str)
        is SpannableString -> str
        else -> SpannableString("")
    }

    span.setSpan(what, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

/**
 * TextUtils.concat keeps the spans of both parts, so bold("a") + italic("b") keeps each style on
 * its own letter.
 */
operator fun SpannableString.plus(s: SpannableString) = SpannableString(TextUtils.concat(this, s))

operator fun SpannableString.plus(s: String) = SpannableString(TextUtils.concat(this, s))

fun bold(s: CharSequence) : SpannableString = span(s, StyleSpan(Typeface.BOLD))

fun italic(s: CharSequence) : SpannableString = span(s, StyleSpan(Typeface.ITALIC))

fun underline(s: CharSequence) : SpannableString = span(s, UnderlineSpan())

fun strike(s: CharSequence) : SpannableString = span(s, StrikethroughSpan())

fun sup(s: CharSequence) : SpannableString = span(s, SuperscriptSpan())

fun sub(s: CharSequence) : SpannableString = span(s, SubscriptSpan())

fun color(@ColorInt color: Int, s: CharSequence) : SpannableString = span(s, ForegroundColorSpan(color))

fun background(@ColorInt color: Int, s: CharSequence) : SpannableString = span(s, BackgroundColorSpan(color))

fun url(url: String, s: CharSequence) : SpannableString = span(s, URLSpan(url))

fun size(size: Float, s: CharSequence) : SpannableString = span(s, RelativeSizeSpan(size))

inline fun <reified T> parse(json: String?) : T = Gson().fromJson(json, T::class.java)

fun <T> parseList(json: String?, typeToken: Type) : T = GsonBuilder().create().fromJson(json, typeToken)

/**
 * The avatar shows the first character, upper-cased, on a round badge. Its colour comes from
 * ColorGenerator.MATERIAL, keyed by the whole string. An empty string makes substring throw.
 */
fun String.toDrawable() : Drawable =  TextDrawable.builder()
    .beginConfig()
    .textColor(Color.WHITE)
    .useFont(Typeface.DEFAULT)
    .bold()
    .toUpperCase()
    .endConfig()
    .buildRound(substring(0, 1), ColorGenerator.MATERIAL.getColor(this))

fun String.toBitmap(width: Int, height: Int) : Bitmap = toDrawable().toBitmap(width, height)

/**
 * A null receiver is keyed as "default", so every null value gets the same colour.
 */
fun String?.toColor() = ColorGenerator.DEFAULT.getColor(this ?: "default")

/**
 * The whole canvas is filled with the background colour. The icon is then drawn at x = 80, with y
 * = view.height / 2 - bitmap height + 6.px. For example, a 200-pixel view and a 48-pixel icon give
 * 52 + 6.px.
 */
fun Canvas.drawSwipeIcon(@DrawableRes icon: Int, @ColorRes tint: Int, @ColorRes background: Int, view: View) {
    val paint = Paint()
    paint.color = ContextCompat.getColor(App.instance, background)
    drawPaint(paint)

    val iconBitmap = icon.bitmap(tint)
    iconBitmap?.let { bitmap ->
        drawBitmap(bitmap, 80f, (view.height / 2 - bitmap.height).toFloat() + 6.px, paint)
    }

}

fun Int.string() : String = App.instance.getString(this)

/**
 * The receiver is put into a string template, so a null receiver yields "null?key=...". With no
 * key stored, the result is toString(), which is "null" for a null receiver.
 */
fun String?.toAuthKey() : String {
    val apiKey = App.preference.getApiKey()
    return if (!apiKey.isNullOrEmpty()) "${this}?key=${apiKey}" else toString()
}

/**
 * A trailing slash is added when missing, so a null or empty URL gives "/".
 */
fun Any.baseUrl() : String {
    var url = App.preference.getURL() ?: ""
    if (!url.endsWith("/"))
        url = "${url}/"
    return url
}

/**
 * T is reified, so each element is checked against its real type. An ArrayList is filtered to the
 * elements that are T. A String is split on ", ", so "a, b" gives ["a", "b"] when T is String. Any
 * other receiver gives an empty list.
 */
inline fun <reified T> Any?.listOfType() : List<T> {
    val list: ArrayList<T> = arrayListOf()
    if (this is ArrayList<*>) {
        forEach {
            if(it is T)
                list.add(it)
        }
    } else if (this is String) {
        split(", ").forEach {
            if(it is T)
                list.add(it)
        }
    }
    return list
}

/**
 * Only ASCII letters, digits and spaces are kept. A null receiver becomes the text "null".
 */
fun String?.clean() : String = this.toString().replace("[^A-Za-z0-9 ]".toRegex(), "")

/**
 * The result is the text after the last dot. "report.pdf" gives "pdf", a name with no dot gives
 * "file", and a suffix longer than 8 characters gives "unknown". A trailing dot gives an empty
 * string.
 */
fun String.extension() : String {
    var ext = "file"
    if(contains(".")) {
        ext = substring(lastIndexOf(".")+1)
    }

    if(ext.length > 8)
        ext = "unknown"

    return ext
}

/**
 * The thumbnail URL is preferred. The content URL is used only when there is no thumbnail. The
 * result is null when both are null.
 */
fun Attachment.extension() : String? {
    var ext : String? = null
    if(thumbnailUrl != null) {
        thumbnailUrl?.let { ext = MimeTypeMap.getFileExtensionFromUrl(it) }
    } else {
        contentUrl?.let { ext = MimeTypeMap.getFileExtensionFromUrl(it) }
    }
    return ext
}

/**
 * The receiver is a drawable resource, and color is a colour value rather than a resource id.
 * SRC_IN turns every opaque pixel into that colour. A resource that resolves to null makes the !!
 * throw.
 */
fun Int.drawable(color: Int) : Drawable {
    val drawable = ContextCompat.getDrawable(App.instance, this)
    drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    return drawable!!
}

/**
 * Vector drawables are drawn at their intrinsic size onto a new ARGB bitmap and tinted with the
 * colour resource. A BitmapDrawable is returned untinted. Other drawable types, or any exception,
 * give null.
 */
fun @receiver:DrawableRes Int.bitmap(@ColorRes color: Int): Bitmap?
{
    var bitmap: Bitmap? = null;

    try{
        val drawable = ContextCompat.getDrawable(App.instance, this)
        if ((drawable is VectorDrawableCompat) || drawable is VectorDrawable) {
            val vectorBitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(vectorBitmap)
            drawable.colorFilter =  PorterDuffColorFilter(ContextCompat.getColor(App.instance, color), PorterDuff.Mode.SRC_IN)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap = vectorBitmap

        } else if (drawable is BitmapDrawable) {
            bitmap = drawable.bitmap
        }
    } catch (ex: Exception) {}

    return bitmap
}

/**
 * The first pass indexes projects by id. The second pass links each child to its parent, when that
 * parent is in the list, and sets the child's level to one more than the parent's.
 */
fun List<Project>?.flatTreeList() : List<BaseNode> {
    val projectMap = hashMapOf<Int?, Project?>()
    this?.forEach { projectMap[it.id] = it }
    this?.forEach { project ->
        if( project.parent != null) {
            val parent = project.parent!!
            val parentId = parent.id
            val parentProject = projectMap[parentId]
            parentProject?.let{ pr ->
                project.level = pr.level + 1
                project.parentProject = pr
                pr.addChild(project)
                projectMap[parentId] = pr
                projectMap[project.id] = project
            }
        }
    }

    // Only projects with no parent are returned, each collapsed. A project whose parent id is
    // absent from the list is neither linked nor returned.
    val flatTreeList =  arrayListOf<BaseNode>()
    this?.forEach { project ->
        if (project.parent == null) {
            val p = projectMap[project.id]!!
            p.isExpanded = false
            flatTreeList.add(p)
        }
    }

    return flatTreeList
}

/**
 * The attribute is resolved against the application theme with references followed, and the raw
 * data is returned as the colour.
 */
fun @receiver:AttrRes Int.colorByTheme() : Int {
    val value = TypedValue()
    App.instance.theme.resolveAttribute(this, value, true)
    return value.data
}

fun Context.colorAttr(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)
    return typedValue.data
}

/**
 * Alpha is fixed at 255, and each colour channel is drawn from 0 to 254.
 */
fun Any?.randomColor() : Int {
    val rand = Random()
    return Color.argb(0xff, rand.nextInt(0xff), rand.nextInt(0xff), rand.nextInt(0xff))
}

/**
 * The format is an eight-digit date, an underscore and a six-digit 24-hour time, using the default
 * locale and time zone.
 */
fun Any?.timeStamp() : String = SimpleDateFormat("yyyyMMdd_HHmmss")
        .format(Calendar.getInstance().time)

/**
 * A missing file reports 0.0 instead of throwing. Each unit below divides the one before it by
 * 1024, so 2048 bytes gives sizeInKb 2.0.
 */
val File.size: Double
    get() {
        return if (!exists()) {
            0.0
        } else length().toDouble() // Size in bytes.
    }

val File.sizeInKb: Double
    get() = size / 1024

val File.sizeInMb: Double
    get() = sizeInKb / 1024

val File.sizeInGb: Double
    get() = sizeInMb / 1024

val File.sizeInTb: Double
    get() = sizeInGb / 1024

/**
 * The string is hashed as UTF-8 bytes. The 16-byte digest becomes 32 lowercase hex characters.
 */
fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray(StandardCharsets.UTF_8))
    return bytes.toHex()
}

@Throws(IOException::class)
fun ByteArray.toHex(): String {
    // Each byte is formatted as two hex digits, so a byte of -1 becomes "ff".
    return joinToString("") { "%02x".format(it) }
}

fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero() = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orTrue(): Boolean = this ?: true

/**
 * The key is valid only when it is non-empty and exactly six characters long, all of them digits.
 */
fun String?.isValidGoogleKey(): Boolean {
    if(isNullOrEmpty())
        return false

    return this?.length == 6 && all { it.isDigit() }
}
