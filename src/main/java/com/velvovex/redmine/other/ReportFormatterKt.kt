/*
 * Holds the default report template, the brace-delimited placeholder tokens, and shared log-tag,
 * divider and sentinel constants; the template places a project line and an issue bullet between
 * the {START} and {END} markers.
 */
@file:JvmName("ReportFormatterKt")

package com.velvovex.redmine.other

const val DEFAULT_TEMPLATE: String = "Report for {DATE}\n" +
        "{START}\n" +
        "{PROJECT}\n" +
        " • {ISSUE_COMMENT} ({ISSUE_HOURS})" +
        "{END}\n" +
        "Total: {TOTAL}"

const val TAG = "ReportCreator"

const val DIVIDER = "\n"
const val EMPTY = ""
const val NO_POSITION = -1

internal const val START = "{START}"
internal const val END = "{END}"
internal const val PROJECT_NAME = "{PROJECT}"
internal const val ISSUE_ID = "{ISSUE_ID}"
internal const val ISSUE_NAME = "{ISSUE_NAME}"
internal const val ISSUE_LINK = "{ISSUE_LINK}"
internal const val ISSUE_HOURS = "{ISSUE_HOURS}"
internal const val ISSUE_COMMENT = "{ISSUE_COMMENT}"

internal const val TOTAL = "{TOTAL}"
internal const val DATE = "{DATE}"
internal const val USER = "{USER}"
/**
 * Only an opening prefix with no closing brace, unlike every other token.
 */
internal const val DATE_FORMAT = "{DATE_"
