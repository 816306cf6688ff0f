/*
 * Keeps a local Sugar ORM table of favourite issues with a snapshot of each issue's subject,
 * author, done ratio, priority, status and project names. addFavorite inserts or refreshes a row
 * from an Issue, updateFavorite refreshes only rows that already exist, and deleteFromFavorite,
 * isFavorite and the list and map readers query the same issue_id column.
 */
package com.velvovex.redmine.db;

import com.velvovex.redmine.model.issues.Issue;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteIssuesDB extends SugarRecord {

    /**
     * Matched by the issue_id column in every query in this class.
     */
    private int issueId;
    /**
     * Copied from the issue's done ratio.
     */
    private int done;
    private int priorityId;

    private String subject;
    private String author;
    private String priority;
    private String status;
    private String project;

    /**
     * Does nothing for a null issue; otherwise reuses the first row whose issue_id matches
     * issue.getIdIssue() or starts a new one, then copies the issue fields in.
     */
    public static void addFavorite(Issue issue) {
        if (null != issue) {
            FavoriteIssuesDB favoriteIssues = new FavoriteIssuesDB();
            List<FavoriteIssuesDB> favoriteIssuesList = find(FavoriteIssuesDB.class, "issue_id = ?", issue.getIdIssue());
            if (null != favoriteIssuesList && !favoriteIssuesList.isEmpty()) {
                favoriteIssues = favoriteIssuesList.get(0);
            }
            favoriteIssues.setIssueId(issue.getId());
            favoriteIssues.setSubject(issue.getSubject());
            // Author, priority, status and project are read through nested objects, so a null one
            // leaves that column unchanged on a reused row or empty on a new one.
            if (null != issue.getAuthor()) {
                favoriteIssues.setAuthor(issue.getAuthor().getName());
            }
            favoriteIssues.setDone(issue.getDoneRatio());
            if (null != issue.getPriority()) {
                favoriteIssues.setPriority(issue.getPriority().getName());
                favoriteIssues.setPriorityId(issue.getPriority().getIdPriority());
            }
            if (null != issue.getStatus()) {
                favoriteIssues.setStatus(issue.getStatus().getName());
            }
            if (null != issue.getProject()) {
                favoriteIssues.setProject(issue.getProject().getName());
            }
            // Inserts a new row or updates the reused one.
            favoriteIssues.save();
        }
    }

    /**
     * Removes only the first matching row; no match means nothing happens.
     */
    public static void deleteFromFavorite(String idIssues) {
        List<FavoriteIssuesDB> favoriteIssuesList = find(FavoriteIssuesDB.class, "issue_id = ?", idIssues);
        if (null != favoriteIssuesList && !favoriteIssuesList.isEmpty()) {
            favoriteIssuesList.get(0).delete();
        }
    }

    public static List<FavoriteIssuesDB> getAllFavorites() {
        return listAll(FavoriteIssuesDB.class);
    }

    /**
     * Builds a map from issue id to row, empty when there are no favourites.
     */
    public static Map<Integer, FavoriteIssuesDB> getAllFavoritesMap() {
        Map<Integer, FavoriteIssuesDB> favoriteIssuesDBMap = new HashMap<>();
        List<FavoriteIssuesDB> favoriteIssues = getAllFavorites();
        if (null != favoriteIssues && !favoriteIssues.isEmpty()) {
            for (FavoriteIssuesDB favoriteIssue : favoriteIssues) {
                // If two rows share an issue id, the later one in the list replaces the earlier in
                // the map.
                favoriteIssuesDBMap.put(favoriteIssue.getIssueId(), favoriteIssue);
            }
        }
        return favoriteIssuesDBMap;
    }

    /**
     * True when at least one row has this issue id.
     */
    public static boolean isFavorite(String idIssues) {
        List<FavoriteIssuesDB> favoriteIssuesList = find(FavoriteIssuesDB.class, "issue_id = ?", idIssues);
        return null != favoriteIssuesList && !favoriteIssuesList.isEmpty();
    }

    /**
     * Unlike addFavorite, never creates a row: it only refreshes a favourite that is already
     * stored.
     */
    public static void updateFavorite(Issue issue) {
        if (null != issue) {
            List<FavoriteIssuesDB> favoriteIssuesList = find(FavoriteIssuesDB.class, "issue_id = ?", issue.getIdIssue());
            // No stored match means the issue is not a favourite and nothing is written.
            if (null != favoriteIssuesList && !favoriteIssuesList.isEmpty()) {
                FavoriteIssuesDB favoriteIssues = favoriteIssuesList.get(0);
                favoriteIssues.setIssueId(issue.getId());
                favoriteIssues.setSubject(issue.getSubject());
                if (null != issue.getAuthor()) {
                    favoriteIssues.setAuthor(issue.getAuthor().getName());
                }
                favoriteIssues.setDone(issue.getDoneRatio());
                if (null != issue.getPriority()) {
                    favoriteIssues.setPriority(issue.getPriority().getName());
                    favoriteIssues.setPriorityId(issue.getPriority().getIdPriority());
                }
                if (null != issue.getStatus()) {
                    favoriteIssues.setStatus(issue.getStatus().getName());
                }
                if (null != issue.getProject()) {
                    favoriteIssues.setProject(issue.getProject().getName());
                }
                // Saves the refreshed snapshot over the existing row.
                favoriteIssues.save();
            }
        }
    }

    public String getAuthor() {
        return author;
    }

    public int getDone() {
        return done;
    }

    public int getIssueId() {
        return issueId;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Set together with the priority name, and only when the issue has a priority.
     */
    public int getPriorityId() {
        return priorityId;
    }

    public String getProject() {
        return project;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setIssueId(int idIssue) {
        this.issueId = idIssue;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPriorityId(int priorityId) {
        this.priorityId = priorityId;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
