/*
 * Describes an issue priority that Gson reads from JSON and Sugar ORM stores as a row, with the
 * server id kept unique; Entity callers get its id and name.
 */
package com.velvovex.redmine.domain.dto.issues.priority

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.Entity
import com.velvovex.redmine.other.colors
import com.orm.SugarRecord
import com.orm.dsl.Table
import com.orm.dsl.Unique

private const val DEFAULT_COLOR = -12627531

@Table
class Priority(@SerializedName("id")
               @Unique
               var idPriority: Int? = null,
               @SerializedName("name") var name: String? = null
) : Entity {
    // Local database id, kept out of JSON serialization
    @Transient
    var id: Long? = null
        private set

    var color: Int = DEFAULT_COLOR

    override fun id(): String {
        // A null server id gives the text "null".
        return idPriority.toString()
    }

    override fun name(): String? {
        return name
    }

    companion object {

        /**
         * Reads all stored priorities again on every access.
         */
        @JvmStatic
        val priorityColors: Map<Int, Int>
            get() = SugarRecord.listAll(Priority::class.java).colors()
    }
}
