/*
 * Holds one row of a CSV time report as raw strings: date, hours, activity, issue, comment,
 * project and user, each set and read through plain accessors. Only the hours are turned into a
 * number, by getHoursValue; every other field stays exactly the text it was set to.
 */
package com.velvovex.redmine.domain.dto.csv;

public class Report {

    private String date;
    private String hours;
    private String activity;
    private String issue;
    private String comment;
    private String project;
    private String user;

    public String getActivity() {
        return activity;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getHours() {
        return hours;
    }

    /**
     * Null or blank hours give 0. A decimal comma is turned into a dot, so "1,5" gives 1.5. Any
     * other text that is not a number makes Double.parseDouble throw NumberFormatException.
     */
    public double getHoursValue() {
        return hours != null && !hours.trim().isEmpty() ? Double.parseDouble(hours.replace(",", ".")) : 0;
    }

    public String getIssue() {
        return issue;
    }

    public String getProject() {
        return project;
    }

    public String getUser() {
        return user;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
