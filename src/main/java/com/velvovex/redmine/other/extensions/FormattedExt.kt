/*
 * Formats prices, percentages, dates, durations and lists as display strings. Each call builds its
 * own formatter, so calls share no state. When parsing fails, the date helpers return the current
 * time or an empty string.
 */
package com.velvovex.redmine.other.extensions

import android.text.format.DateUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Double?.price(currency: String?): String {
    // The French locale sets grouping and the decimal comma, and the euro is the currency unless a
    // code is passed.
    val numberFormat = java.text.NumberFormat.getCurrencyInstance(Locale.FRANCE) // # ### ###,00
    if (!currency.isNullOrEmpty())
        numberFormat.currency = java.util.Currency.getInstance(currency)
    return numberFormat.format(this ?: 0.0)
}

fun Double.percent(): String {
    val numberFormat = java.text.NumberFormat.getPercentInstance()
    // Values below 0.1 keep two decimals, so 0.0523 shows as 5.23% rather than 5%.
    if (this < 0.1) numberFormat.minimumFractionDigits = 2
    return numberFormat.format(this)
}


fun String?.dateRelative(format: String, minResolution: Long = DateUtils.DAY_IN_MILLIS): String {
    val now = System.currentTimeMillis()
    // Since toDate falls back to now, a string that cannot be parsed shows as today.
    return DateUtils.getRelativeTimeSpanString(toDate(format), now, minResolution, DateUtils.FORMAT_ABBREV_MONTH).toString()
}

fun String?.toDate(format: String): Long {
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    // Any exception yields the current time, so callers never see a parse failure.
    return try {
        simpleDateFormat.parse(this).time
    } catch (e: Exception) {
        return Date().time
    }
}

fun String?.toDateTime(format: String): Date {
    val simpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return try {
        simpleDateFormat.parse(this)
    } catch (e: Exception) {
        return Calendar.getInstance().time
    }
}

fun String?.dateFormatted(format: String?): String {
    val simpleDateFormatIn = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
    simpleDateFormatIn.timeZone = TimeZone.getTimeZone("UTC")
    // No zone is set here, so the UTC instant is shown in the device's zone.
    val simpleDateFormatOut = SimpleDateFormat(format, Locale.getDefault())
    try {
        // A null receiver returns an empty string before parsing, and only ParseException is
        // caught.
        return simpleDateFormatOut.format(simpleDateFormatIn.parse(this ?: return ""))
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return ""
}

fun Date.dateFormatted(format: String = "dd.MM.yyyy"): String {
    val defValue = "dd.MM.yyyy"
    // The dd.MM.yyyy text stays the result unless formatting with the requested pattern succeeds.
    var result = SimpleDateFormat(defValue, Locale.ENGLISH).format(this)
    tryCatch({
        result = SimpleDateFormat(format, Locale.ENGLISH).format(this)
    })
    return result
}

fun String?.dateFormatted(fromFormat: String, toFormat: String): String {
    // Neither formatter sets a zone, so the wall-clock time carries over unchanged.
    val simpleDateFormatIn = SimpleDateFormat(fromFormat, Locale.ENGLISH)
    val simpleDateFormatOut = SimpleDateFormat(toFormat, Locale.getDefault())
    try {
        return simpleDateFormatOut.format(simpleDateFormatIn.parse(this ?: return ""))
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return ""
}

fun Long?.timer(): String {
    val seconds = (this ?: 0) / 1000 % 60
    val minutes = (this ?: 0) / (1000 * 60) % 60
    // Hours wrap at 24, so 90,061,000 ms (25 h 1 min 1 s) prints 01:01:01.
    val hours = (this ?: 0) / (1000 * 60 * 60) % 24

    return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
}

fun Long?.toSpentTime(): String {
    val minutes = (this ?: 0) / (1000 * 60) % 60
    val hours = (this ?: 0) / (1000 * 60 * 60) % 24

    return String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes)
}

fun Double?.spentHours(): String {
    // Always two decimals, so 1.5 becomes 1.50.
    val df = DecimalFormat("#0.00")
    return df.format(this ?: 0.0)
}

fun Float?.spentHours(): String {
    val df = DecimalFormat("#0.00")
    return df.format(this ?: 0f)
}

fun List<String>?.printList(): String {
    val builder = StringBuilder()
    this?.forEachIndexed { index, it ->
        builder.append(it)
        // No separator follows the last element, and a null or empty list gives an empty string.
        if (index != lastIndex) builder.append(", ")
    }
    return builder.toString()
}
