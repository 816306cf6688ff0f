/*
 * Wraps a deal-category list response: the deal_categories array plus total_count. The list starts
 * empty rather than null, so when the key is absent getDealCategories returns an empty list while
 * totalCount stays null.
 */
package com.velvovex.redmine.domain.dto.crm.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealCategoriesDto {

    @SerializedName("deal_categories")
    @Expose
    private List<Category> dealCategories = new java.util.ArrayList<>();
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public List<Category> getDealCategories() {
        return dealCategories;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setDealCategories(List<Category> dealCategories) {
        this.dealCategories = dealCategories;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }
}
