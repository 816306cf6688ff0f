/*
 * Turns time entries into date-sectioned rows and sums the hours per date. getTransformData
 * expects entries already ordered by date, and getSectionTotalTime returns the totals it built,
 * which carry over from one call to the next and are never reset.
 */
package com.velvovex.redmine.model.adapter.mapper;

import com.velvovex.redmine.model.adapter.TimeReportSection;
import com.velvovex.redmine.model.time_entry.TimeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeReportUtils
{

    private Map<String, Double> mSectionTime = new HashMap<>();

    public TimeReportUtils() {

    }

    private void addTime(String date, double time) {
        if(mSectionTime.containsKey(date)){
            double oldTime  = mSectionTime.get(date);
            mSectionTime.put(date, oldTime+time);
        } else {
            mSectionTime.put(date, time);
        }
    }

    public Map<String, Double> getSectionTotalTime() {
        return mSectionTime;
    }

    public List<TimeReportSection> getTransformData(List<TimeEntry> timeEntries) {
        List<TimeReportSection> items = new ArrayList<>();
        String currentDate = "date";
        for (TimeEntry timeEntry : timeEntries){
            // A header starts when spentOn does not contain the current date text; e.g. entries d1
            // 2h, d1 1.5h, d2 3h give header d1, two rows, header d2, one row, with totals d1 3.5
            // and d2 3.
            if (!timeEntry.getSpentOn().contains(currentDate)){
                items.add(new TimeReportSection(true, timeEntry.getSpentOn()));
                currentDate = timeEntry.getSpentOn();
                items.add(new TimeReportSection(timeEntry));
            } else {
                items.add(new TimeReportSection(timeEntry));
            }
            addTime(currentDate,timeEntry.getHours());
        }

        return items;
    }

}
