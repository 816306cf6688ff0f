/*
 * Tells whether a date falls on the current day by comparing year and day of year in the default
 * calendar and time zone; null is never today.
 */
package com.velvovex.redmine.other

import java.util.Calendar
import java.util.Date

object DateUtils {

    fun isToday(date: Date?): Boolean {
        if (date == null) return false
        val today = Calendar.getInstance()
        val day = Calendar.getInstance()
        day.time = date
        return today.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
    }
}
