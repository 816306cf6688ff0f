/*
 * Supplies the widget's issues by parsing the cached issues JSON from preferences with Gson on
 * every read, falling back to an empty list when nothing is stored or it holds no issues.
 */
package com.velvovex.redmine.widget

import com.google.gson.Gson
import com.velvovex.redmine.app.App
import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.IssuesDto

object WidgetDataHelper {

    val issueList: List<Issue>
        get() {
            val json = App.preference.widgetIssuesJson
            var list: List<Issue> = ArrayList()
            if (json != null) {
                val issues: IssuesDto = Gson().fromJson(json, IssuesDto::class.java)
                if (issues.getIssues() != null) {
                    list = issues.getIssues()
                }
            }
        return list
    }
}
