/*
 * Gson DTO for one page of projects, as getProjects returns for its offset and limit; missing
 * fields stay null.
 */
package com.velvovex.redmine.domain.dto.projects

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * A page of projects
 */
class ProjectsDto {

  @SerializedName("projects")
  var projects: List<Project>? = null

  @SerializedName("total_count")
  var totalCount: Int? = null

  @SerializedName("offset")
  var offset: Int? = null

  @SerializedName("limit")
  var limit: Int? = null
}
