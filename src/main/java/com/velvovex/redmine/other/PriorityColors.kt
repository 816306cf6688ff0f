package com.velvovex.redmine.other

import com.velvovex.redmine.domain.dto.issues.priority.Priority

// Plain-function forms of the extensions in PriorityColorHelper.kt

fun hasOnlyDefaultColor(list: List<Priority>?): Boolean = list.hasOnlyDefaultColor()

fun mapDefaultColor(list: List<Priority>?): List<Priority> = list.mapDefaultColor()
