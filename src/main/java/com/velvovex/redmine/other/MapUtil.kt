/*
 * Returns a copy of a float-valued map ordered by value, for String or Int keys.
 */
package com.velvovex.redmine.other

object MapUtil {

    /** The entries of [map] ordered by value: ascending if [asc], else descending. */
    fun sortByComparator(map: Map<String, Float>, asc: Boolean): Map<String, Float> = sortByValue(map, asc)

    fun sortByComparator1(map: Map<Int, Float>, asc: Boolean): Map<Int, Float> = sortByValue(map, asc)

    private fun <K> sortByValue(map: Map<K, Float>, asc: Boolean): Map<K, Float> {
        val entries = if (asc) {
            map.entries.sortedBy { it.value }
        } else {
            map.entries.sortedByDescending { it.value }
        }
        // LinkedHashMap keeps the sorted order on iteration; the sort is stable, so equal values
        // keep the input map's order.
        val sorted = LinkedHashMap<K, Float>()
        entries.forEach { sorted[it.key] = it.value }
        return sorted
    }
}
