/*
 * Turns a flat issue list into rows for a sectioned list, either grouped by project, priority,
 * status or tracker name with a header row opening each group, or left ungrouped in input order.
 * Callers set the grouping mode and the on/off switch, then call map. map rebuilds mPositionMap on
 * each call, and addGroupItem uses it to record the order in which group names first appear, so
 * groups come out in that order.
 */
package com.velvovex.redmine.model.adapter.mapper;

import com.velvovex.redmine.model.adapter.IssueSection;
import com.velvovex.redmine.model.issues.Issue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueSectionMapper extends BaseMapper<List<Issue>, List<IssueSection>> {

    public static final int GROUP_BY_PROJECT = 0;

    public static final int GROUP_BY_PRIORITY = 1;

    public static final int GROUP_BY_STATUS = 2;

    public static final int GROUP_BY_TRACKER = 3;

    private int mGroupParams = GROUP_BY_PROJECT;

    private boolean isEnableGroup = true;

    /**
     * Maps each group title to the index of its first appearance in the current map call (0, 1, 2
     * and so on); map inverts it to emit groups in that order.
     */
    private Map<String, Integer> mPositionMap = new HashMap<>();

    private void addGroupItem(Map<String, List<IssueSection>> groupIssueItems, Issue issue, String groupTitle) {
        if (groupIssueItems.containsKey(groupTitle)) {
            List<IssueSection> itemList = groupIssueItems.get(groupTitle);
            itemList.add(new IssueSection(issue));
            groupIssueItems.put(groupTitle, itemList);
        } else {
            mPositionMap.put(groupTitle, mPositionMap.size());
            List<IssueSection> itemList = new ArrayList<>();
            itemList.add(new IssueSection(true, groupTitle));
            itemList.add(new IssueSection(issue));
            groupIssueItems.put(groupTitle, itemList);
        }
    }

    public int getGroupParams() {
        return mGroupParams;
    }

    @Override
    public List<IssueSection> map(List<Issue> issues) {
        mPositionMap = new HashMap<>();
        Map<String, List<IssueSection>> groupIssueItems = new HashMap<>();
        List<IssueSection> data = new ArrayList<>();
        for (Issue issue : issues) {
            // An issue whose grouping field is null is left out, and a grouping mode outside the
            // four constants adds nothing, so map then returns an empty list.
            if (isEnableGroup) {
                switch (mGroupParams) {
                    case GROUP_BY_PROJECT:
                        if (issue.getProject() != null) {
                            addGroupItem(groupIssueItems, issue, issue.getProject().getName());
                        }
                        break;
                    case GROUP_BY_PRIORITY:
                        if (issue.getPriority() != null) {
                            addGroupItem(groupIssueItems, issue, issue.getPriority().getName());
                        }
                        break;
                    case GROUP_BY_STATUS:
                        if (issue.getStatus() != null) {
                            addGroupItem(groupIssueItems, issue, issue.getStatus().getName());
                        }
                        break;
                    case GROUP_BY_TRACKER:
                        if (issue.getTracker() != null) {
                            addGroupItem(groupIssueItems, issue, issue.getTracker().getName());
                        }
                        break;
                }
            } else data.add(new IssueSection(issue));
        }
        if (isEnableGroup) {
            Map<Integer, String> priorityMap = new HashMap<>();
            for (Map.Entry entry : mPositionMap.entrySet()) {
                priorityMap.put((Integer) entry.getValue(), (String) entry.getKey());
            }
            // Indices run from 0 to size-1 with no gaps because each new title got the map's
            // current size; e.g. issues A (project X), B (Y), C (X) give [header X, A, C, header
            // Y, B].
            for (int i = 0; i < priorityMap.size(); i++) {
                data.addAll(groupIssueItems.get(priorityMap.get(i)));
            }
        }
        return data;
    }

    public void setEnableGroup(boolean enableGroup) {
        isEnableGroup = enableGroup;
    }

    public void setGroupParams(int groupParams) {
        mGroupParams = groupParams;
    }

}
