/*
 * Holds one issue as returned in JSON: scalar fields, nested objects such as project, status and
 * assignee, and lists of custom fields, attachments, children, journals and watchers. Gson fills
 * the fields by their serialized names, and the object moves between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor walk the same fields in the same
 * order, so a field that is added, removed or moved must change in both. Two helpers derive
 * display values: the id as text and the formatted spent hours.
 */
package com.velvovex.redmine.model.issues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvovex.redmine.model.issues.attachment.Attachment;
import com.velvovex.redmine.model.issues.journals.Journal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Issue implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("project")
    @Expose
    private Project project;
    @SerializedName("tracker")
    @Expose
    private Tracker tracker;
    @SerializedName("status")
    @Expose
    private Status status;
    @SerializedName("fixed_version")
    @Expose
    private Version version;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("priority")
    @Expose
    private Priority priority;
    @SerializedName("author")
    @Expose
    private Author author;
    @SerializedName("assigned_to")
    @Expose
    private AssignedTo assignedTo;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Dates and timestamps stay as the raw JSON strings, and nothing here parses them.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("closed_on")
    @Expose
    private String closedOn;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    /**
     * Field initializers run inside the Java constructors, so Issue(Integer, String) starts with
     * doneRatio 0 and estimatedHours 0.0. The parcel constructor then overwrites both with
     * whatever was written, null included.
     */
    @SerializedName("done_ratio")
    @Expose
    private Integer doneRatio = 0;
    @SerializedName("spent_hours")
    @Expose
    private Double spentHours;
    @SerializedName("total_spent_hours")
    @Expose
    private Double totalSpentHours;
    @SerializedName("estimated_hours")
    @Expose
    private Double estimatedHours = 0.0;
    @SerializedName("total_estimated_hours")
    @Expose
    private Double totalEstimatedHours;
    /**
     * Lists start as null, not empty, and stay null unless Gson, a setter or the parcel
     * constructor supplies them, so callers must check for null.
     */
    @SerializedName("custom_fields")
    @Expose
    private List<CustomField> customFields = null;
    @SerializedName("attachments")
    @Expose
    private List<Attachment> attachments = null;
    @SerializedName("children")
    @Expose
    private List<IssueChild> children = null;
    @SerializedName("journals")
    @Expose
    private List<Journal> journals = null;
    /**
     * Declared as List, but getWatchers casts it to ArrayList. There is no setter, so only Gson or
     * the parcel constructor assign it.
     */
    @SerializedName("watchers")
    @Expose
    private List<Watcher> watchers = null;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    /**
     * Lets Android rebuild an Issue from a Parcel through the protected constructor and create
     * arrays of issues.
     */
    public final static Parcelable.Creator<Issue> CREATOR = new Creator<Issue>() {
        @SuppressWarnings({
            "unchecked"
        })
        public Issue createFromParcel(Parcel in) {
            return new Issue(in);
        }

        public Issue[] newArray(int size) {
            return (new Issue[size]);
        }
    };

    /**
     * Reads back exactly what writeToParcel wrote, in the same order. Each nested object is read
     * with its own class's loader so readParcelable can find its CREATOR.
     */
    protected Issue(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.project = ((Project) in.readParcelable(Project.class.getClassLoader()));
        this.tracker = ((Tracker) in.readParcelable(Tracker.class.getClassLoader()));
        this.status = ((Status) in.readParcelable(Status.class.getClassLoader()));
        this.version = ((Version) in.readParcelable(Version.class.getClassLoader()));
        this.category = ((Category) in.readParcelable(Category.class.getClassLoader()));
        this.priority = ((Priority) in.readParcelable(Priority.class.getClassLoader()));
        this.author = ((Author) in.readParcelable(Author.class.getClassLoader()));
        this.assignedTo = ((AssignedTo) in.readParcelable(AssignedTo.class.getClassLoader()));
        this.subject = ((String) in.readString());
        this.description = ((String) in.readString());
        this.startDate = ((String) in.readString());
        this.closedOn = ((String) in.readString());
        this.dueDate = ((String) in.readString());
        // Boxed numbers go through readValue, which returns null when null was written, so
        // doneRatio and the hour values may be null after unparceling.
        this.doneRatio = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.spentHours = ((Double) in.readValue((Double.class.getClassLoader())));
        this.totalSpentHours = ((Double) in.readValue((Double.class.getClassLoader())));
        this.estimatedHours = ((Double) in.readValue((Double.class.getClassLoader())));
        this.totalEstimatedHours = ((Double) in.readValue((Double.class.getClassLoader())));
        // createTypedArrayList returns null for a list written as null, and otherwise a new
        // ArrayList built with the element type's CREATOR.
        this.customFields = in.createTypedArrayList(CustomField.CREATOR);
        this.attachments = in.createTypedArrayList(Attachment.CREATOR);
        this.children = in.createTypedArrayList(IssueChild.CREATOR);
        this.journals = in.createTypedArrayList(Journal.CREATOR);
        this.watchers = in.createTypedArrayList(Watcher.CREATOR);
        this.createdOn = ((String) in.readString());
        this.updatedOn = ((String) in.readString());
    }

    /**
     * Builds a minimal issue with only id and subject; every nested object and list stays null.
     */
    public Issue(Integer id, String subject) {
        this.id = id;
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AssignedTo getAssignedTo() {
        return assignedTo;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public Author getAuthor() {
        return author;
    }

    public Category getCategory() {
        return category;
    }

    public List<IssueChild> getChildren() {
        return children;
    }

    public String getClosedOn() {
        return closedOn;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDoneRatio() {
        return doneRatio;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Double getEstimatedHours() {
        return estimatedHours;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the id as text: 42 gives "42", and a null id gives "null".
     */
    public String getIdIssue() {
        return String.valueOf(id);
    }

    public List<Journal> getJournals() {
        return journals;
    }

    public Priority getPriority() {
        return priority;
    }

    public Project getProject() {
        return project;
    }

    public Double getSpentHours() {
        return spentHours;
    }

    /**
     * Formats totalSpentHours, not spentHours, with two decimals and no grouping. For example, 3.5
     * gives "3.50", 1234.567 gives "1234.57" and null gives "0.00". The decimal separator follows
     * the default locale, so some locales show "3,50".
     */
    public String getSpentHoursFormatted() {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(totalSpentHours != null ? totalSpentHours : 0.0);
    }

    public String getStartDate() {
        return startDate;
    }

    public Status getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public Double getTotalEstimatedHours() {
        return totalEstimatedHours;
    }

    public Double getTotalSpentHours() {
        return totalSpentHours;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public Version getVersion() {
        return version;
    }

    /**
     * The cast holds for lists made by Gson's default List handling or by createTypedArrayList,
     * since both are ArrayList; a null field returns null.
     */
    public ArrayList<Watcher> getWatchers() {
        return (ArrayList<Watcher>) watchers;
    }

    public void setAssignedTo(AssignedTo assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setChildren(List<IssueChild> children) {
        this.children = children;
    }

    public void setClosedOn(String closedOn) {
        this.closedOn = closedOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoneRatio(Integer doneRatio) {
        this.doneRatio = doneRatio;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setEstimatedHours(Double estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJournals(List<Journal> journals) {
        this.journals = journals;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setSpentHours(Double spentHours) {
        this.spentHours = spentHours;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTotalEstimatedHours(Double totalEstimatedHours) {
        this.totalEstimatedHours = totalEstimatedHours;
    }

    public void setTotalSpentHours(Double totalSpentHours) {
        this.totalSpentHours = totalSpentHours;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * The order here defines the parcel layout that the protected constructor reads.
     * writeParcelable writes each nested object's class name and then its contents, or a null
     * marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type, so null Integer or Double fields survive
        // the round trip as null.
        dest.writeValue(id);
        dest.writeParcelable(project, flags);
        dest.writeParcelable(tracker, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(version, flags);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(priority, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(assignedTo, flags);
        dest.writeString(subject);
        dest.writeString(description);
        dest.writeString(startDate);
        dest.writeString(closedOn);
        dest.writeString(dueDate);
        dest.writeValue(doneRatio);
        dest.writeValue(spentHours);
        dest.writeValue(totalSpentHours);
        dest.writeValue(estimatedHours);
        dest.writeValue(totalEstimatedHours);
        // writeTypedList writes the size, or -1 for null, then each element without its class
        // name, which is why the reader must pass the matching CREATOR.
        dest.writeTypedList(customFields);
        dest.writeTypedList(attachments);
        dest.writeTypedList(children);
        dest.writeTypedList(journals);
        dest.writeTypedList(watchers);
        dest.writeString(createdOn);
        dest.writeString(updatedOn);
    }
}
