/*
 * Stores a local copy of favorite issues as Sugar ORM records. Author, priority, status and
 * project are saved only as their names. Every lookup filters on the issue_id column and uses the
 * first match, so duplicate rows for one issue are tolerated, but only one of them is changed or
 * removed. addFavorite inserts or overwrites a row, and updateFavorite only refreshes a row that
 * already exists. The other methods delete, check, list or index the stored records.
 */
package com.velvovex.redmine.domain.db

import com.velvovex.redmine.domain.dto.issues.Issue
import com.velvovex.redmine.domain.dto.issues.Status
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.domain.dto.projects.Project
import com.velvovex.redmine.domain.dto.user.User
import com.orm.SugarRecord

@Suppress("KDocUnresolvedReference", "MemberVisibilityCanBePrivate")
class FavoriteIssuesDB : SugarRecord() {

    var issueId: Int = 0

    var subject: String? = null

    var author: String? = null

    var done: Int = 0

    var priority: String? = null

    /**
     * Stays 0 if the issue had no priority when it was first saved. A later save without a
     * priority keeps the previous value.
     */
    var priorityId: Int = 0

    var status: String? = null

    var project: String? = null

    companion object {

        fun addFavorite(issue: Issue?) {
            // Starts with a new record and swaps in the first existing match, so calling this
            // again for the same issue updates that row instead of adding a second one. A null
            // issue does nothing.
            var dbItem = FavoriteIssuesDB()
            issue?.let {
                val items = SugarRecord.find<FavoriteIssuesDB>(FavoriteIssuesDB::class.java, "issue_id = ?", it.idIssue)
                if (items != null && items.isNotEmpty()) {
                    dbItem = items[0]
                }
                // Throws if the issue has no id. This happens before save(), so no row is written
                // in that case.
                dbItem.issueId = it.id!!
                dbItem.subject = it.subject
                // A null author, priority, status or project leaves the stored name unchanged
                // instead of clearing it.
                it.author?.let { author: User -> dbItem.author = author.name }
                dbItem.done = it.doneRatio
                it.priority?.let { priority: Priority ->
                    dbItem.priority = priority.name
                    dbItem.priorityId = priority.idPriority!!
                }
                it.status?.let { status: Status -> dbItem.status = status.name }
                it.project?.let { project: Project -> dbItem.project = project.name }
                dbItem.save()
            }
        }

        // Обновление данных таска в избранном (в локальной БД). Приходят данные с таска в проекте
        fun updateFavorite(issue: Issue?) {
            issue?.let {
                val items = SugarRecord.find<FavoriteIssuesDB>(FavoriteIssuesDB::class.java, "issue_id = ?", it.idIssue)
                // Nothing is saved when the issue is not already a favorite, so refreshing data
                // from a project never creates a favorite.
                if (items != null && items.isNotEmpty()) {
                    val dbItem = items[0]
                    dbItem.issueId = it.id!!
                    dbItem.subject = it.subject
                    it.author?.let { author: User -> dbItem.author = author.name }
                    dbItem.done = it.doneRatio
                    it.priority?.let { priority: Priority ->
                        dbItem.priority = priority.name
                        dbItem.priorityId = priority.idPriority!!
                    }
                    it.status?.let { status: Status -> dbItem.status = status.name }
                    it.project?.let { project: Project -> dbItem.project = project.name }
                    dbItem.save()
                }
            }
        }

        fun deleteFromFavorite(issueId: String?) {
            // Only the first matching row is deleted. If duplicates exist, isFavorite still
            // returns true for that issue.
            val items = SugarRecord.find<FavoriteIssuesDB>(FavoriteIssuesDB::class.java, "issue_id = ?", issueId)
            if (items != null && items.isNotEmpty()) {
                val item = items[0]
                item.delete()
            }
        }

        fun isFavorite(issueId: String?): Boolean {
            val items = SugarRecord.find<FavoriteIssuesDB>(FavoriteIssuesDB::class.java, "issue_id = ?", issueId)
            return items != null && items.isNotEmpty()
        }

        fun getAllFavorites(): List<FavoriteIssuesDB> {
            return SugarRecord.listAll<FavoriteIssuesDB>(FavoriteIssuesDB::class.java)
        }

        // HashMap, ключ это id таска
        fun getAllFavoritesMap(): Map<Int, FavoriteIssuesDB> {
            val favoritesMap = HashMap<Int, FavoriteIssuesDB>()
            val favorites = getAllFavorites()
            if (favorites.isNotEmpty()) {
                for (item in favorites) {
                    // If two records share an issueId, the one listed later replaces the earlier
                    // one in the map.
                    favoritesMap[item.issueId] = item
                }
            }
            return favoritesMap
        }

    }

}
