/*
 * Models a project read by Gson and serves as an expandable tree node; callers link children with
 * addChild, and childNode returns that same subProjects list, so the adapter sees every added
 * child.
 */
package com.velvovex.redmine.domain.dto.projects

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Project() : BaseExpandNode() {

  @Expose @SerializedName("id")
  var id: Int? = null

  @Expose @SerializedName("name")
  var name: String? = null

  @Expose @SerializedName("identifier")
  var identifier: String? = null

  @Expose @SerializedName("description")
  var description: String? = null

  @Expose @SerializedName("status")
  var status: Int? = null

  @SerializedName("is_public")
  var isPublic: Boolean? = null

  @Expose @SerializedName("created_on")
  var createdOn: String? = null

  @Expose @SerializedName("updated_on")
  var updatedOn: String? = null

  @Expose @SerializedName("parent")
  var parent: Project? = null

  @Expose @SerializedName("enabled_modules")
  var enabledModules: List<EnabledModule>? = null

  @Expose @SerializedName("homepage")
  var homepage: String? = null

  @Expose @SerializedName("trackers")
  var trackers: List<Tracker>? = null

  /**
   * Sets only id and name; every other field stays null.
   */
  constructor(id: Int?, name: String?) : this() {
    this.id = id
    this.name = name
  }

  /**
   * Sub-Projects
   */
  var parentProject: Project? = null

  /**
   * Depth in the tree; stays 0 unless a caller sets it.
   */
  var level: Int = 0

  var subProjects: MutableList<BaseNode> = mutableListOf()

  override val childNode: MutableList<BaseNode>?
    get() = subProjects

  fun addChild(child: Project?) {
    // Skips a child whose id matches one already added, so repeated adds leave one entry; a null
    // child is never added.
    val found = subProjects.any { it is Project && it.id == child?.id }
    if (child != null && !found) {
      subProjects.add(child)
    }
  }
}
