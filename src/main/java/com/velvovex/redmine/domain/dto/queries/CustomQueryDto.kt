/*
 * Holds one page of saved queries from a Gson-parsed response with its paging counts.
 */
package com.velvovex.redmine.domain.dto.queries

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.db.CustomQuery

class CustomQueryDto {

  @SerializedName("total_count")
  var totalCount: Int? = null

  @SerializedName("offset")
  var offset: Int? = null

  @SerializedName("limit")
  var limit: Int? = null

  /**
   * Starts as an empty list.
   */
  @SerializedName("queries")
  var queries: List<CustomQuery> = ArrayList()

}
