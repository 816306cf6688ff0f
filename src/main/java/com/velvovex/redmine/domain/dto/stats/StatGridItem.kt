/*
 * Mutable record for one stats grid cell: icon, hint and value text.
 */
package com.velvovex.redmine.domain.dto.stats

data class StatGridItem(var icon: Int, var hint: Int, var value: String)
