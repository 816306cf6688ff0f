/*
 * Feeds a tree of projects into a node-based list. It registers one row provider for each depth
 * from 0 to 10 and routes every item to the provider for its depth. Favorites are held here and
 * copied into all providers so each row can mark them.
 */
package com.velvovex.redmine.view.adapter.project

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.module.LoadMoreModule
import com.velvovex.redmine.domain.db.FavoriteProjectDB
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.view.adapter.project.provider.ProjectNodeProvider

class ProjectsAdapter : BaseNodeAdapter(), LoadMoreModule {

    init {
        for (index in ROOT_LEVEL..CHILD_MAX_LEVEL) {
            addNodeProvider(ProjectNodeProvider(index))
        }
    }

    var favorites: Map<@JvmSuppressWildcards Int, FavoriteProjectDB>? = null
        set(value) {
            for (level in ROOT_LEVEL..CHILD_MAX_LEVEL) (getItemProvider(level) as ProjectNodeProvider).favorites = value
            field = value
        }

    companion object {
        const val ROOT_LEVEL = 0
        const val CHILD_MAX_LEVEL = 10
    }

    /**
     * The depth is clamped, so a project at level 13 is drawn by the level-10 provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int = (data[position] as Project).level.coerceAtMost(CHILD_MAX_LEVEL)
}
