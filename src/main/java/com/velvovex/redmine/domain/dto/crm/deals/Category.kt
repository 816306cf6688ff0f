/*
 * Deal category that Gson fills from JSON and Sugar ORM stores through @Table; @Unique allows one
 * row per server id.
 */
package com.velvovex.redmine.domain.dto.crm.deals

import com.google.gson.annotations.SerializedName
import com.orm.dsl.Table
import com.orm.dsl.Unique

/**
 * Model
 * Deal category
 */
@Table
class Category {

    @Unique
    @SerializedName("id")
    var idCategory: Int? = null

    @SerializedName("name")
    var name: String? = null
}
