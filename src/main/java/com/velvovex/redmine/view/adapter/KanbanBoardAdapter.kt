// SHELL: written for real by a later issue
package com.velvovex.redmine.view.adapter

import com.velvovex.redmine.domain.dto.issues.Issue

class KanbanBoardAdapter {

    class KanbanColumn(id: String, name: String?, issues: ArrayList<Issue>)
}
