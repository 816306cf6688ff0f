/*
 * Wraps a deal-status list response: the deal_statuses array and total_count. Both start null, so
 * when a key is absent its getter returns null, unlike the empty starting list in the category
 * wrapper.
 */
package com.velvovex.redmine.model.crm.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DealStatusDTO {

    @SerializedName("deal_statuses")
    @Expose
    private List<DealStatus> dealStatuses = null;
    @SerializedName("total_count")
    @Expose
    private Integer totalCount;

    public List<DealStatus> getDealStatuses() {
        return dealStatuses;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setDealStatuses(List<DealStatus> dealStatuses) {
        this.dealStatuses = dealStatuses;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

}
