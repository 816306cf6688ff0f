/*
 * Holds sort and grouping options and persists them as JSON through Gson under one preference key.
 * getParams restores the saved object, and saveParams overwrites it.
 */
package com.velvovex.redmine.domain.vo

import com.google.gson.Gson
import com.velvovex.redmine.app.App

class Sort {
    /**
     * Defaults, used when nothing is stored: sort by "id", ascending, group field 0, grouping off.
     */
    var sortField:String = "id"
    var isDesc:Boolean = false
    var groupField:Int = 0
    var isGroup:Boolean = false

    companion object{
        private const val PREF_SORT = "sort_params"
        fun getParams():Sort{
            val preference = App.preference
            val gson = Gson()
            val sortString = preference.getString(PREF_SORT)
            // Only a missing key yields defaults; any stored string is parsed as a Sort.
            return when (sortString) {
                null -> Sort()
                else -> gson.fromJson(sortString, Sort::class.java)
            }
        }

        fun saveParams(sort:Sort?){
            val preference = App.preference
            val gson = Gson()
            preference.putString(PREF_SORT, gson.toJson(sort))
        }
    }
}
