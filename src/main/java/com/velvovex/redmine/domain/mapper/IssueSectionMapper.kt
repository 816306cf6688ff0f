/*
 * Arranges a list of issues for a sectioned list view. With grouping on, each issue goes under the
 * name of its project, priority, status or tracker, chosen by groupParams. Each group is emitted
 * as a header IssueSection followed by its issues. mPositionMap records the order in which group
 * names first appear, and the final pass uses it to stitch the groups together.
 */
package com.velvovex.redmine.domain.mapper

import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.vo.IssueSection

class IssueSectionMapper : BaseMapper<List<Issue>, List<IssueSection>>() {
    companion object {
        const val GROUP_BY_PROJECT: Int = 0
        const val GROUP_BY_PRIORITY: Int = 1
        const val GROUP_BY_STATUS: Int = 2
        const val GROUP_BY_TRACKER: Int = 3
    }

    /**
     * Maps each group name to the index at which it was first seen. It is rebuilt on every map
     * call.
     */
    private var mPositionMap: MutableMap<String, Int> = HashMap()
    var groupParams: Int = 0
    private var isEnableGroup: Boolean = true

    override fun map(issues: List<Issue>): List<IssueSection> {
        // Resetting here keeps group positions from a previous call out of this one.
        mPositionMap = HashMap()
        val map: MutableMap<String, MutableList<IssueSection>> = HashMap()
        val finalList: MutableList<IssueSection> = mutableListOf()

        for (issue in issues) {
            if (isEnableGroup) {
                // Any groupParams value outside the four constants yields null, so every issue is
                // dropped.
                val item = when (groupParams) {
                    GROUP_BY_PROJECT -> issue.project?.name
                    GROUP_BY_PRIORITY -> issue.priority?.name
                    GROUP_BY_STATUS -> issue.status?.name
                    GROUP_BY_TRACKER -> issue.tracker?.name
                    else -> null
                }

                addGroupItem(map, issue, item)
            } else {
                finalList.add(IssueSection(issue))
            }
        }

        if (isEnableGroup) {
            val tempMap: MutableMap<Int, String> = HashMap()
            // Inverting the map lets groups be fetched by their first-seen index.
            mPositionMap.forEach { (s, i) -> tempMap[i] = s }
            tempMap.forEach { (_, s) ->
                finalList.addAll(map[s]!!)
            }
        }
        return finalList
    }

    private fun addGroupItem(
        map: MutableMap<String, MutableList<IssueSection>>,
        issue: Issue,
        groupName: String?
    ) {
        // Issues with a null or empty group name are skipped when grouping is on.
        if (!groupName.isNullOrEmpty()) {
            if (map.containsKey(groupName)) {
                val list = map[groupName]!!
                list.add(IssueSection(issue))
                map[groupName] = list
            } else {
                // The new group's position is the current size, so the first group gets 0, the
                // second gets 1, and so on.
                mPositionMap[groupName] = mPositionMap.size
                val list = mutableListOf(
                    IssueSection(groupName),
                    IssueSection(issue)
                )
                map[groupName] = list
            }
        }
    }

    fun setEnableGroup(enableGroup: Boolean) {
        isEnableGroup = enableGroup
    }
}
