/*
 * Gson target for a list of issue categories, mapping the JSON keys issue_categories and
 * total_count onto the two fields.
 */
package com.velvovex.redmine.model.issues;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IssueCategoriesDto {

    /**
     * Stays null when the JSON has no issue_categories key, so callers must check before
     * iterating.
     */
    @SerializedName("issue_categories")
    @Expose
    private List<IssueCategory> issueCategories = null;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public IssueCategoriesDto() {
    }

    public List<IssueCategory> getIssueCategories() {
        return issueCategories;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setIssueCategories(List<IssueCategory> issueCategories) {
        this.issueCategories = issueCategories;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
