/*
 * Makes a sectioned-list row holding either one time entry or a header whose text is a date label,
 * through SectionEntity's constructors.
 */
package com.velvovex.redmine.model.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.velvovex.redmine.model.time_entry.TimeEntry;

public class TimeReportSection extends SectionEntity<TimeEntry> {

    public TimeReportSection(TimeEntry timeEntry) {
        super(timeEntry);
    }

    public TimeReportSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

}
