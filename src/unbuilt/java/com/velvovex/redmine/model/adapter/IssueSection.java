/*
 * Makes a sectioned-list row that is either an issue entry or a header carrying a group title,
 * through SectionEntity's two constructors.
 */
package com.velvovex.redmine.model.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.velvovex.redmine.model.issues.Issue;

public class IssueSection extends SectionEntity<Issue> {

    public IssueSection(Issue issue){
        super(issue);
    }

    public IssueSection(boolean isHeader, String header){
        super(isHeader, header);
    }
}
