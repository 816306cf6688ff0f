package com.velvovex.redmine.domain.dto.projects

import com.google.gson.annotations.SerializedName

/**
 * DTO
 * Contains a single project
 */
class ProjectDetailDto {

  @SerializedName("project")
  var project: Project = Project()
}
