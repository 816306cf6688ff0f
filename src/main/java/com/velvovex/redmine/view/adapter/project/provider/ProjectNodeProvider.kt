/*
 * Binds one project row at a fixed tree depth. It fills in the title, the arrow and the favorite
 * mark, and it indents child rows. A row tap opens project details, and an arrow tap expands or
 * collapses the node. The level picks both the layout and the view type, which must match the type
 * the adapter returns for the item.
 */
package com.velvovex.redmine.view.adapter.project.provider

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.domain.db.FavoriteProjectDB
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.view.activity.ProjectDetailActivity
import com.velvovex.redmine.view.adapter.project.ProjectsAdapter

class ProjectNodeProvider(private val level: Int) : BaseNodeProvider() {

    init {
        // Arrow taps go to onChildClick, not onClick.
        addChildClickViewIds(R.id.icon_arrow)
    }

    /**
     * Keyed by project id; while it is null, no favorite mark is shown on any row.
     */
    var favorites: Map<@JvmSuppressWildcards Int, FavoriteProjectDB>? = null

    override val layoutId: Int
        get() = if (level == ProjectsAdapter.ROOT_LEVEL) R.layout.item_list_project else R.layout.item_list_project_level
    override val itemViewType: Int
        get() = level

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val project = item as Project
        with(helper) {
            setText(R.id.title, project.name)
            setVisible(R.id.icon_arrow, project.subProjects.isNotEmpty())
            setVisible(R.id.favorite, favorites?.get(project.id) != null)
            changeUiForExpanded(helper, project.isExpanded)
            initParent(helper, project)
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onClick(helper, view, data, position)
        val project = data as Project
        ProjectDetailActivity.start(context, project.id, project.name)
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        super.onChildClick(helper, view, data, position)
        // Toggles the node at this position with animation, showing or hiding its sub-projects.
        if (view.id == R.id.icon_arrow) getAdapter()?.expandOrCollapse(position, true, true)
    }

    private fun initParent(helper: BaseViewHolder, project: Project) {
        // Root rows show a no-parent label; deeper rows are indented instead.
        if (level == ProjectsAdapter.ROOT_LEVEL) helper.setText(R.id.parent, R.string.projects_no_parent) else initLevelLayoutParams(helper, project)
    }


    private fun initLevelLayoutParams(helper: BaseViewHolder, item: Project) {
        val viewLevel = helper.getView<View>(R.id.view_level)
        val levelMargin = context.resources.getDimension(R.dimen.project_level_left_margin)
        val layoutParam = viewLevel.layoutParams as ConstraintLayout.LayoutParams
        // The indent is the dimension times the level, capped at ten steps: with a 16px step,
        // level 3 gives 48px and level 14 gives 160px.
        if (item.level <= ProjectsAdapter.CHILD_MAX_LEVEL) {
            layoutParam.leftMargin = (levelMargin * item.level).toInt()
        } else {
            layoutParam.leftMargin = (levelMargin * ProjectsAdapter.CHILD_MAX_LEVEL).toInt()
        }
        // Reassigning the params is what makes the new margin take effect.
        viewLevel.layoutParams = layoutParam
    }

    /**
     * Shows a down arrow when expanded and a right arrow when collapsed.
     */
    private fun changeUiForExpanded(helper: BaseViewHolder, isExpanded: Boolean) =
            helper.setImageResource(
                    R.id.icon_arrow, if (isExpanded) {
                R.drawable.ic_arrow_down
            } else {
                R.drawable.ic_keyboard_arrow_right
            }
            )

}
