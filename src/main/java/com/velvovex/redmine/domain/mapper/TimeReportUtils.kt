/*
 * Flattens time entries into display sections. A header section is inserted whenever the spentOn
 * date changes, followed by one section per entry. Hours are summed per date into a map that
 * getSectionTotalTime exposes after convert.
 */
package com.velvovex.redmine.domain.mapper

import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.domain.vo.TimeReportSection

class TimeReportUtils {

    /**
     * Totals are never cleared, so calling convert twice on one instance adds the hours again.
     */
    private val mSectionTime = HashMap<String, Double>()

    fun getSectionTotalTime(): Map<String, Double> = mSectionTime

    fun convert(entries: List<TimeEntry>): List<TimeReportSection> {
        val data = ArrayList<TimeReportSection>()
        var date = "date"
        for (entry in entries) {
            // Unsorted input produces a repeated header for any date that reappears later.
            if (!entry.spentOn!!.contains(date)) {
                data.add(TimeReportSection(entry.spentOn))
                date = entry.spentOn!!
                data.add(TimeReportSection(entry))
            } else {
                data.add(TimeReportSection(entry))
            }
            addTime(date, entry.hours!!)
        }
        return data
    }

    private fun addTime(key: String, hours: Double) {
        if (mSectionTime.containsKey(key)) {
            mSectionTime[key] = mSectionTime[key]!! + hours
        } else {
            mSectionTime[key] = hours
        }
    }

}
