/*
 * Summarises time entries in one pass when constructed: the largest daily hours per weekday name,
 * total hours per project name and total hours per issue id. Consecutive entries whose spentOn
 * contains the current date are summed into a running day total, and a different date restarts it.
 * The per-day figures are only right if entries arrive grouped by date. The three maps are built
 * locally and assigned to the public properties only after the loop.
 */
package com.velvovex.redmine.domain.mapper

import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.other.extensions.toDate
import java.text.SimpleDateFormat
import java.util.Locale

class StatsMapper(list: List<TimeEntry>) {

    var productivityDayOfWeek: Map<String, Float> = HashMap()

    var statsByProjects: Map<String, Float> = HashMap()

    var statsByIssues: Map<Int, Float> = HashMap()

    init {
        convert(list)
    }

    private fun convert(entities: List<TimeEntry>) {
        val productivityDayOfWeek = HashMap<String, Float>()
        val statsByProjects = HashMap<String, Float>()
        val statsByIssues = HashMap<Int, Float>()
        // Date and sectionTime carry the running total of the current day from one entry to the
        // next.
        var date: String? = null
        var sectionTime = 0f

        for (entry in entities) {
            val hours = entry.hours?.toFloat() ?: 0f
            // For entries of 2h and 3h on one day, then 1h on the next, sectionTime becomes 2,
            // then 5, then resets to 1.
            if (!date.isNullOrBlank() && entry.spentOn!!.contains(date!!)) {
                sectionTime += hours
            } else {
                date = entry.spentOn
                sectionTime = hours
            }

            // Keeps the highest daily total seen for each weekday
            try {
                // Weekday names follow the device locale. A failed parse is caught below, and the
                // entry still counts toward projects and issues.
                val dayOfWeek = SimpleDateFormat("EEEE", Locale.getDefault()).format(entry.spentOn?.toDate("yyyy-MM-dd"))
                if (productivityDayOfWeek.containsKey(dayOfWeek)) {
                    val spent = productivityDayOfWeek[dayOfWeek]!!
                    // Since sectionTime only grows within a day, the last entry of the day leaves
                    // the full day total here.
                    if (spent < sectionTime) productivityDayOfWeek[dayOfWeek] = sectionTime
                } else {
                    productivityDayOfWeek[dayOfWeek!!] = sectionTime
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Entries without a project or an issue are left out of those totals but still count
            // for the weekday figures.
            entry.project?.let {
                val projectName = it.name!!
                if (statsByProjects.containsKey(projectName)) {
                    statsByProjects[projectName] = statsByProjects[projectName]!! + hours
                } else {
                    statsByProjects[projectName] = hours
                }
            }

            entry.issue?.let {
                val issueId = it.id!!
                if (statsByIssues.containsKey(issueId)) {
                    statsByIssues[issueId] = statsByIssues[issueId]!! + hours
                } else {
                    statsByIssues[issueId] = hours
                }
            }
        }

        this.productivityDayOfWeek = productivityDayOfWeek
        this.statsByProjects = statsByProjects
        this.statsByIssues = statsByIssues
    }

}
