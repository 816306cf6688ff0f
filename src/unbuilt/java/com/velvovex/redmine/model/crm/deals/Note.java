/*
 * Holds one note on a deal, with id, text, type id, author and raw date strings. Gson fills it
 * from JSON, and it is passed between Android components as a Parcelable. The Parcel constructor
 * must read fields in the same order writeToParcel writes them.
 */
package com.velvovex.redmine.model.crm.deals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velvovex.redmine.model.issues.Author;

public class Note implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("type_id")
    @Expose
    private Integer typeId;
    @SerializedName("author")
    @Expose
    private Author author;
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("updated_on")
    @Expose
    private String updatedOn;

    public Note() {
    }

    /**
     * Reads in writeToParcel's order: id, content, typeId, author, createdOn, updatedOn.
     * Reordering either side would shift every later field.
     */
    protected Note(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        content = in.readString();
        typeId = (Integer) in.readValue(Integer.class.getClassLoader());
        // The author is rebuilt through Author's own Parcelable support, loaded with Author's
        // class loader.
        author = in.readParcelable(Author.class.getClassLoader());
        createdOn = in.readString();
        updatedOn = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Author getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public Integer getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    /**
     * writeValue keeps null Integers null across the Parcel. The author is written with the same
     * flags, so it becomes a nested Parcelable inside this one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(content);
        dest.writeValue(typeId);
        dest.writeParcelable(author, flags);
        dest.writeString(createdOn);
        dest.writeString(updatedOn);
    }

    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
}
