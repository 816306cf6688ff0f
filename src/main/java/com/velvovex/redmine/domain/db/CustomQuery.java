package com.velvovex.redmine.domain.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomQuery {

    @Expose
    @SerializedName("is_public")
    private Boolean isPublic;
    @Expose
    @SerializedName("id")
    private Integer queryId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Null when the JSON has no project_id.
     */
    @Expose
    @SerializedName("project_id")
    private Integer projectId;

    /**
     * @return The isPublic
     */
    public Boolean getPublic() {
        return isPublic;
    }

    /**
     * @param isPublic The is_public
     */
    public void setPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * @return The id
     */
    public Integer getQueryId() {
        return queryId;
    }

    /**
     * @param queryId The id
     */
    public void setQueryId(Integer queryId) {
        this.queryId = queryId;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The projectId
     */
    public Integer getProjectId() {
        return projectId;
    }

    /**
     * @param projectId The project_id
     */
    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }
}
