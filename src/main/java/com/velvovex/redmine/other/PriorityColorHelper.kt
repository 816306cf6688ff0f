/*
 * Sets each priority's color from a fixed table for ids 3 to 7, using DEFAULT_ITEM_COLOR for other
 * ids, then builds id-to-color maps. A list whose colors are all DEFAULT_ITEM_COLOR counts as
 * uncolored.
 */
package com.velvovex.redmine.other

import android.graphics.Color
import androidx.annotation.ColorInt
import com.velvovex.redmine.domain.dto.issues.priority.Priority

/**
 * The getter builds a new map on every read, so callers never share one instance.
 */
private val DEFAULT_COLORS: HashMap<Int, Int>
    get() {
        val hashMap: HashMap<Int, Int> = HashMap()
        hashMap[3] = Color.parseColor("#616161")
        hashMap[4] = Color.parseColor("#33b679")
        hashMap[5] = Color.parseColor("#f6bf26")
        hashMap[6] = Color.parseColor("#f4511e")
        hashMap[7] = Color.parseColor("#d50000")
        return hashMap
    }

@ColorInt
const val DEFAULT_ITEM_COLOR = -12627531

/**
 * Changes the priorities in place and returns the same list. A null id looks up 0, which misses
 * and gets DEFAULT_ITEM_COLOR.
 */
fun List<Priority>?.mapDefaultColor(): List<Priority> {
    if (this.isNullOrEmpty()) return emptyList()

    val defColors = DEFAULT_COLORS

    this.forEach { priority ->
        priority.color = defColors[priority.idPriority?: 0] ?: DEFAULT_ITEM_COLOR
    }
    return this
}

fun List<Priority>?.colors(): Map<Int, Int> {
    if (this.isNullOrEmpty()) return emptyMap()

    val map = HashMap<Int, Int>()
    val defaultItem = this.filter { it.color == DEFAULT_ITEM_COLOR }.size

    // If every color is the fallback, for example ids 8 and 9 after mapDefaultColor, the fixed
    // table is returned instead.
    if (defaultItem == this.size) {
        return DEFAULT_COLORS
    }
    // With duplicate ids the last color wins, and null ids share key 0.
    this.forEach { priority ->
        map[priority.idPriority?: 0] =  priority.color
    }
    return map
}

fun List<Priority>?.hasOnlyDefaultColor(): Boolean {
    // A null or empty list gives false, not a vacuous true.
    if (this.isNullOrEmpty()) return false

    val defaultItem = this.filter { it.color == DEFAULT_ITEM_COLOR }.size
    return defaultItem == this.size
}
