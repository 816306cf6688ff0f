/*
 * Time entry activity that Gson fills from JSON and that the @Table annotation marks for storage
 * as a table.
 */
package com.velvovex.redmine.domain.dto.time_entry

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orm.dsl.Table
import com.orm.dsl.Unique

@Table
class TimeEntryActivity {

    @SerializedName("id")
    @Expose
    @Unique
    var idActivity: Int? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("is_default")
    @Expose
    var isDefault: Boolean = false


}
