/*
 * Wraps either a task timer or an issue as one row of a multi-type list adapter: getItemType tells
 * the adapter which layout to use, and showHeader says whether a header is drawn above the row.
 */
package com.velvovex.redmine.model.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvovex.redmine.domain.db.TaskTimerDB;
import com.velvovex.redmine.domain.dto.issues.Issue;

import java.util.ArrayList;
import java.util.List;

public class DashboardItem implements MultiItemEntity {

    public static final int ITEM_TYPE_TIMER = 0;

    public static final int ITEM_TYPE_ISSUES = 1;

    /**
     * Defaults to the timer type, which the timer constructor relies on; only the field matching
     * the type is set, and the other stays null.
     */
    private int itemType = ITEM_TYPE_TIMER;

    private TaskTimerDB mTaskTimer;

    private Issue mIssue;

    private boolean showHeader = false;

    public DashboardItem(TaskTimerDB mTaskTimer, boolean showHeader) {
        this.mTaskTimer = mTaskTimer;
        this.showHeader = showHeader;
    }

    public DashboardItem(Issue mIssue, boolean showHeader) {
        this.itemType = ITEM_TYPE_ISSUES;
        this.mIssue = mIssue;
        this.showHeader = showHeader;
    }

    /**
     * Wraps issues in input order, each without a header; a null list throws NullPointerException.
     */
    public static List<DashboardItem> getTransformIssuesToDashboard(List<Issue> issues) {
        List<DashboardItem> items = new ArrayList<>();
        for (Issue issue : issues) {
            items.add(new DashboardItem(issue, false));

        }
        return items;
    }

    public Issue getIssue() {
        return mIssue;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TaskTimerDB getTaskTimer() {
        return mTaskTimer;
    }


    public boolean isShowHeader() {
        return showHeader;
    }

}
