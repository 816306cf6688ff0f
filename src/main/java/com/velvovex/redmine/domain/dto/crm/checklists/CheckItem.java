/*
 * Holds one checklist entry of an issue as mapped from JSON by Gson: each field's @SerializedName
 * gives its snake_case key, and @Expose keeps the field in (de)serialization when Gson is set to
 * honor only exposed fields. It is a plain bean with getters and setters and no logic, and its
 * timestamps stay as the raw strings from the JSON.
 */
package com.velvovex.redmine.domain.dto.crm.checklists;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckItem {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("issue_id")
    @Expose
    private Integer issueId;

    /**
     * Starts as false, so an item built with new, or read from JSON that has no is_done key,
     * reports not done instead of null.
     */
    @SerializedName("is_done")
    @Expose
    private Boolean isDone = false;

    public String getCreatedOn() {
        return createdOn;
    }

    public Boolean getDone() {
        return isDone;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIssueId() {
        return issueId;
    }

    public Integer getPosition() {
        return position;
    }

    public String getSubject() {
        return subject;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDone(Boolean done) {
        isDone = done;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIssueId(Integer issueId) {
        this.issueId = issueId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }
}
