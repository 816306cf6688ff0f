/*
 * Deal status that Gson reads from JSON and Sugar ORM stores as a table row, with @Unique on the
 * server id. The color getter falls back to a fixed colour picked by status id when none was set,
 * and the two constructors build either an empty status or one with id and name.
 */
package com.velvovex.redmine.domain.dto.crm.deals

import android.graphics.Color
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.orm.dsl.Table
import com.orm.dsl.Unique

/**
 * Model
 * Deal status
 */
@Table
class DealStatus {

    @Unique
    @Expose
    @SerializedName("id")
    var idStatus: Int? = null
    @Expose
    @SerializedName("name")
    var name: String? = null
    @Expose
    @SerializedName("color")
    var color: Int? = null
        // Without a stored colour, one is derived from the status id (not saved)
        get() {
            var color = field
            if (color == null) {
                val idStatus = this.idStatus
                if (idStatus != null) {
                    // Ids 1 to 6 each map to one fixed hex colour, so id 3 with no stored colour
                    // yields the parsed #ffa500, while id 7 yields Color.MAGENTA; with both colour
                    // and id null, the getter returns null.
                    color = when (idStatus) {
                        1 -> Color.parseColor("#aaaaaa")
                        2 -> Color.parseColor("#00bfff")
                        3 -> Color.parseColor("#ffa500")
                        4 -> Color.parseColor("#20b2aa")
                        5 -> Color.parseColor("#008000")
                        6 -> Color.parseColor("#ff0000")
                        else -> Color.MAGENTA
                    }
                }
            }
            return color
        }

    /**
     * No-argument constructor that reflective creation by Gson or Sugar ORM can call.
     */
    constructor() {}

    constructor(id: Int?, name: String?) {
        this.idStatus = id
        this.name = name
    }
}
