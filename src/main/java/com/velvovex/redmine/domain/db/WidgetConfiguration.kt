/*
 * Keeps one persisted widget setup through Sugar ORM: getConfig returns the first stored row or
 * creates and saves a new one, and clearConfig deletes it. Project, assignee and author are kept
 * as name and id string pairs. Status, tracker and priority choices are held as JSON text in
 * private fields and exposed as Entity lists, serialized on set and parsed on get. Nothing here
 * calls save() after a change, so updates reach the database only when a caller saves the
 * instance.
 */
package com.velvovex.redmine.domain.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.orm.SugarRecord
import com.orm.dsl.Ignore

class WidgetConfiguration : SugarRecord() {

    companion object {

        @Ignore
        val TYPE_MY_TASKS = 0
        @Ignore
        val TYPE_PROJECT_TASKS = 1

        fun getConfig(): WidgetConfiguration {
            val listConfig = SugarRecord.listAll<WidgetConfiguration>(WidgetConfiguration::class.java)
            if (!listConfig.isNullOrEmpty()) {
                return listConfig[0]
            }
            val config = WidgetConfiguration()
            config.save()                                                   // Что бы сохранился автоинкремент
            return config
        }

        fun clearConfig() {
            val config = getConfig()
            // With no stored row, getConfig first inserts one, so this call then deletes that
            // freshly saved row.
            config.delete()
        }
    }

    var type: Int = TYPE_MY_TASKS

    var project: String? = null                 // Имя проекта
    var projectId: String? = null               // Id проекта

    var assignTo: String? = null                // Имя ответственного
    var assignToId: String? = null              // Id ответственного

    var author: String? = null
    var authorId: String? = null

    // Stored as JSON; Kotlin callers use the lists below (config.statusList)
    private var statusJson: String? = null
    private var trackerJson: String? = null
    private var priorityJson: String? = null

    var statusList: List<Entity>
        @JvmName("statusList") get() = getStatusList()
        @JvmName("statusList") set(list) = setStatusList(list)

    var trackerList: List<Entity>
        @JvmName("trackerList") get() = getTrackerList()
        @JvmName("trackerList") set(list) = setTrackerList(list)

    var priorityList: List<Entity>
        @JvmName("priorityList") get() = getPriorityList()
        @JvmName("priorityList") set(list) = setPriorityList(list)

    /** @param list list of [Status] */
    fun setStatusList(list: List<Entity>) {
        statusJson = Gson().toJson(list)
    }

    /** @return list of [Status] */
    fun getStatusList(): List<Entity> {
        // Null or empty JSON gives an empty list; the same applies to trackers and priorities.
        return if (!statusJson.isNullOrEmpty()) {
            val gson = Gson()
            // The TypeToken fixes the element type, so elements always come back as Status objects
            // whatever Entity subtype was stored.
            val sType = object : TypeToken<List<Status>>() {}.type
            gson.fromJson(statusJson, sType)
        } else {
            emptyList()
        }
    }

    /** @param trackerList list of [Tracker] */
    fun setTrackerList(trackerList: List<Entity>) {
        this.trackerJson = Gson().toJson(trackerList)
    }

    /** @return list of [Tracker] */
    fun getTrackerList(): List<Entity> {
        return if (!trackerJson.isNullOrEmpty()) {
            val gson = Gson()
            // Same pattern as statuses, with Tracker as the parsed element type.
            val sType = object : TypeToken<List<Tracker>>() {}.type
            gson.fromJson(trackerJson, sType)
        } else {
            emptyList()
        }
    }

    /** @param list list of [Priority] */
    fun setPriorityList(list: List<Entity>) {
        priorityJson = Gson().toJson(list)
    }

    /** @return list of [Priority] */
    fun getPriorityList(): List<Entity> {
        return if (!priorityJson.isNullOrEmpty()) {
            val gson = Gson()
            // Same pattern again, parsing elements as Priority.
            val sType = object : TypeToken<List<Priority>>() {}.type
            gson.fromJson(priorityJson, sType)
        } else {
            emptyList()
        }
    }

}
