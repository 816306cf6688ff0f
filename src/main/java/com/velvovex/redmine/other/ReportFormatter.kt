/*
 * Fills a text template with Redmine time-report rows and returns the finished text. report()
 * splits the template at the last START and END markers into a header, a body and a footer. The
 * header and footer get the totals, the user and the dates through replaceOther. The body is
 * repeated for each report, grouped by project, through replace. The shared date field feeds every
 * date tag, so set it before calling report.
 */
package com.velvovex.redmine.other

import android.util.Log
import com.velvovex.redmine.domain.dto.csv.Report
import com.velvovex.redmine.other.extensions.baseUrl
import com.velvovex.redmine.other.extensions.dateFormatted
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class ReportFormatter {
    /**
     * Defaults to the moment the formatter is created and backs both the DATE tag and the pattern
     * date tag.
     */
    var date: Date = Calendar.getInstance().time

    /**
     * Returns the message unchanged unless both markers exist and END comes no earlier than START;
     * header and footer keep their markers, which are stripped at the end.
     */
    fun report(message: String, list: List<Report>): String {
        var formattedMessage = message
        var start = formattedMessage.lastIndexOf(START)
        val end = formattedMessage.lastIndexOf(END)
        if (end >= start && end != NO_POSITION && start != NO_POSITION) {
            val builder = StringBuilder()
            val message = formattedMessage.substring(start + START.length, end)
            val header = formattedMessage.substring(0, start + START.length)
            val footer = formattedMessage.substring(end, formattedMessage.length)
            Log.i(TAG, "Header: $header, footer: $footer. Message: $message")
            builder.append(header.replaceOther(list))
            // groupBy keeps first-seen order, so reports for A, B, A give the group A (rows 1 and
            // 3) and then the group B (row 2); index 0 marks the first row of each group.
            val projects = list.groupBy { report -> report.project }
            projects.forEach { (_, reportsList) ->
                reportsList.forEachIndexed { index, report ->
                    builder.append(message.replace(report, index == 0)).append(DIVIDER)
                }
            }
            builder.append(footer.replaceOther(list))
            formattedMessage = builder.toString()
            // Strips every START and END, including any that came in through the report fields.
            formattedMessage = formattedMessage.replace(START, EMPTY)
            formattedMessage = formattedMessage.replace(END, EMPTY)
        } else return formattedMessage
        return formattedMessage
    }

    private fun String.replace(report: Report, firstItem: Boolean): String {
        var formattedMessage = this
        val issueId = report.issue.getIssueId()
        // Only the first row of a project group shows the project name, so the name appears once
        // per group.
        val project: String = if (!report.project.isNullOrEmpty() && firstItem) {
            report.project!!
        } else {
            EMPTY
        }

        // This must run before the PROJECT_NAME replacement, because it locates that tag in the
        // text.
        formattedMessage = formattedMessage.getGroupingMessage(PROJECT_NAME, firstItem)
        formattedMessage = formattedMessage
                .replace(PROJECT_NAME, project)
                .replace(USER, report.user ?: EMPTY)
                .replace(ISSUE_ID, issueId.toString())
                .replace(ISSUE_NAME, report.issue ?: EMPTY)
                .replace(ISSUE_LINK, issueId.getIssueLink())
                .replace(ISSUE_HOURS, report.hours ?: EMPTY)
                .replace(ISSUE_COMMENT, report.comment ?: EMPTY)

        return formattedMessage
    }

    private fun String.replaceOther(list: List<Report>): String {
        var formattedMessage = this
        // The pattern gives two decimals with at least one integer digit: 7.5 becomes "7.50" and
        // an empty list becomes "0.00"; the separator follows the default locale.
        val decimalFormat = DecimalFormat("#0.00")
        val sum = list.sumOf { report -> report.hoursValue }
        // Pattern date tags are filled before the plain DATE tag; an empty list gives an empty
        // USER.
        formattedMessage = formattedMessage.dateFormattedMessage()
        formattedMessage = formattedMessage.replace(TOTAL, decimalFormat.format(sum))
        formattedMessage = formattedMessage.replace(USER, list.firstOrNull()?.user ?: EMPTY)
        formattedMessage = formattedMessage.replace(DATE, date.dateFormatted("dd.MM.yyyy"))
        return formattedMessage
    }

    // Replaces the first {DATE_<pattern>} tag with the date in that pattern
    private fun String.dateFormattedMessage(): String {
        var message = this
        val startIndex = indexOf(DATE_FORMAT)
        if (startIndex != NO_POSITION) {
            val endIndex = indexOf("}", startIndex)
            if (endIndex != NO_POSITION) {
                val format = substring(startIndex + DATE_FORMAT.length, endIndex)
                Log.i(TAG, "Date format: $format")
                // Every copy of this exact tag is replaced, but a tag with a different pattern
                // stays.
                message = message.replace(substring(startIndex, endIndex + 1), date.dateFormatted(format))
            }
        }
        return message
    }

    // When the group tag is hidden, drops the line breaks around it so no empty line is left
    private fun String.getGroupingMessage(tag: String, groupingFirstElementName: Boolean): String {
        var message = this
        val start = message.indexOf(tag)
        val next = start + tag.length
        // Only the first occurrence of the tag is checked; when the tag sits at index 0, lastIndex
        // clamps to 0 and the removal is empty.
        if (message.getOrNull(next)?.toString() == DIVIDER && !groupingFirstElementName && start > NO_POSITION) {
            message = message.removeRange(next, next + 1).toString()
            var lastIndex = start - 1
            if (lastIndex < 0) lastIndex = 0
            if (message[lastIndex].toString() == DIVIDER) message = message.removeRange(lastIndex, start).toString()
        }
        return message
    }

    // Reads the number between '#' and ':' of the issue title
    private fun String?.getIssueId(): Int? {
        // For "Bug #123: Crash", '#' is at 4 and ':' at 8, so substring(5, 8) gives 123; null, a
        // '#' at index 0 or a non-numeric id gives null.
        val start = this?.indexOf("#") ?: 0
        val end = this?.indexOf(":") ?: 0
        return if (start > 0 && end > 0 && this != null) {
            this.substring(start + 1, end).toIntOrNull()
        } else {
            null
        }
    }

    /**
     * Builds the link from baseUrl() followed by "issues/" and the id.
     */
    private fun Int?.getIssueLink() = this@ReportFormatter.baseUrl() + "issues/$this"
}
