package com.velvovex.redmine.model.crm.deals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvovex.redmine.model.issues.AssignedTo;
import com.velvovex.redmine.model.issues.Author;
import com.velvovex.redmine.model.issues.CustomField;
import com.velvovex.redmine.model.user.Project;

import java.util.ArrayList;
import java.util.List;

public class Deal implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("background")
    @Expose
    private String background;
    @SerializedName("project")
    @Expose
    private Project project;
    @SerializedName("status")
    @Expose
    private DealStatus status;
    @SerializedName("category")
    @Expose
    private Category category;
    @SerializedName("author")
    @Expose
    private Author author;
    @SerializedName("contact")
    @Expose
    private Contact contact;
    @SerializedName("assigned_to")
    @Expose
    private AssignedTo assignedTo;
    @SerializedName("custom_fields")
    @Expose
    private List<CustomField> customFields = null;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;
    @SerializedName("probability")
    @Expose
    private Integer probability;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    @SerializedName("related_contacts")
    @Expose
    private List<RelatedContact> relatedContacts = null;
    @SerializedName("notes")
    @Expose
    private List<Note> notes = null;

    public Deal() {
    }

    protected Deal(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        price = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readString();
        background = in.readString();
        project = in.readParcelable(Project.class.getClassLoader());
        status = in.readParcelable(DealStatus.class.getClassLoader());
        category = in.readParcelable(Category.class.getClassLoader());
        author = in.readParcelable(Author.class.getClassLoader());
        contact = in.readParcelable(Contact.class.getClassLoader());
        assignedTo = in.readParcelable(AssignedTo.class.getClassLoader());
        customFields = in.createTypedArrayList(CustomField.CREATOR);
        createdOn = in.readString();
        updatedOn = in.readString();
        probability = (Integer) in.readValue(Integer.class.getClassLoader());
        dueDate = in.readString();
        relatedContacts = new ArrayList<>();
        in.readList(relatedContacts, RelatedContact.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AssignedTo getAssignedTo() {
        return assignedTo;
    }

    public Author getAuthor() {
        return author;
    }

    public String getBackground() {
        return background;
    }

    public Category getCategory() {
        return category;
    }

    public Contact getContact() {
        return contact;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCurrency() {
        return currency;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public DealStatus getDealStatus() {
        return status;
    }

    public String getDueDate() {
        return dueDate;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Note> getNotes() {
        return notes;
    }

    public Double getPrice() {
        return price;
    }

    public String getPriceFormatted() {

        return price != null ? String.format("%,.2f", price) + " " + currency : "";
    }

    public Integer getProbability() {
        return probability;
    }

    public Project getProject() {
        return project;
    }

    public List<RelatedContact> getRelatedContacts() {
        return relatedContacts;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setAssignedTo(AssignedTo assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setDealStatus(DealStatus dealStatus) {
        this.status = dealStatus;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProbability(Integer probability) {
        this.probability = probability;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setRelatedContacts(List<RelatedContact> relatedContacts) {
        this.relatedContacts = relatedContacts;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(price);
        dest.writeString(currency);
        dest.writeString(background);
        dest.writeParcelable(project, flags);
        dest.writeParcelable(status, flags);
        dest.writeParcelable(category, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(contact, flags);
        dest.writeParcelable(assignedTo, flags);
        dest.writeTypedList(customFields);
        dest.writeString(createdOn);
        dest.writeString(updatedOn);
        dest.writeValue(probability);
        dest.writeString(dueDate);
        dest.writeList(relatedContacts);
    }

    public static final Parcelable.Creator<Deal> CREATOR = new Parcelable.Creator<Deal>() {
        @Override
        public Deal createFromParcel(Parcel in) {
            return new Deal(in);
        }

        @Override
        public Deal[] newArray(int size) {
            return new Deal[size];
        }
    };
}
