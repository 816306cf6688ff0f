/*
 * Wraps a project or an issue as one row of a mixed search result list; getItemType returns the
 * type set by the constructor, and only the getter matching that type returns the wrapped object
 * while the other returns null.
 */
package com.velvovex.redmine.model.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvovex.redmine.domain.dto.issues.Issue;
import com.velvovex.redmine.domain.dto.projects.Project;

public class SearchItem implements MultiItemEntity {

    public static int ISSUE_TYPE = 0;

    public static int PROJECT_TYPE = 1;

    private int itemType = ISSUE_TYPE;

    private Project mProject;

    private Issue mIssue;

    public SearchItem(Project project) {
        this.itemType = PROJECT_TYPE;
        this.mProject = project;
    }

    public SearchItem(Issue issue) {
        this.itemType = ISSUE_TYPE;
        this.mIssue = issue;
    }

    public Issue getIssue() {
        return mIssue;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Project getProject() {
        return mProject;
    }

}
