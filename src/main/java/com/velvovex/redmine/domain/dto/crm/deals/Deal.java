/*
 * Holds one deal record that Gson fills from the JSON keys named in each @SerializedName, and
 * @Expose includes every field when Gson is set to require that annotation. All members are plain
 * getters and setters without checks, except getPriceFormatted, which builds display text from
 * price and currency. Dates stay as raw strings, and all boxed fields stay null when their key is
 * absent.
 */
package com.velvovex.redmine.domain.dto.crm.deals;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvovex.redmine.domain.dto.crm.contacts.Contact;
import com.velvovex.redmine.domain.dto.custom_fields.CustomField;
import com.velvovex.redmine.domain.dto.projects.Project;
import com.velvovex.redmine.domain.dto.user.User;

import java.util.List;

public class Deal {

    /**
     * Boxed types let a missing or null JSON value stay null instead of becoming 0 or 0.0.
     */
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
    private User author;
    @SerializedName("contact")
    @Expose
    private Contact contact;
    @SerializedName("assigned_to")
    @Expose
    private User assignedTo;
    /**
     * The three list fields start null, so a response without custom_fields, related_contacts or
     * notes leaves them null, and callers must check before iterating.
     */
    @SerializedName("custom_fields")
    @Expose
    private List<CustomField> customFields = null;
    /**
     * Kept as the server's text with no parsing here, so any date handling happens in the caller.
     */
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
    private List<Contact> relatedContacts = null;
    @SerializedName("notes")
    @Expose
    private List<Note> notes = null;

    public Deal() {
    }



    public User getAssignedTo() {
        return assignedTo;
    }

    public User getAuthor() {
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

    /**
     * The JSON key status is stored in the field status but is read and written through the
     * DealStatus-named accessor pair.
     */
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

    /**
     * Returns an empty string when no price is set; otherwise it formats with grouping and two
     * decimals in the default locale, then appends a space and the currency. For example,
     * 1234567.5 with currency USD gives "1,234,567.50 USD" where the locale groups with commas.
     */
    public String getPriceFormatted() {

        return price != null ? String.format("%,.2f", price) + " " + currency : "";
    }

    public Integer getProbability() {
        return probability;
    }

    public Project getProject() {
        return project;
    }

    public List<Contact> getRelatedContacts() {
        return relatedContacts;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setAssignedTo(User assignedTo) {
        this.assignedTo = assignedTo;
    }

    public void setAuthor(User author) {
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

    /**
     * Writes the field that Gson maps to the JSON key status.
     */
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

    public void setRelatedContacts(List<Contact> relatedContacts) {
        this.relatedContacts = relatedContacts;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }


}
