/*
 * Holds a child issue's id, tracker and subject, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel writes id, tracker and subject in that order.
 * CREATOR rebuilds an instance through the Parcel constructor, which reads them back in the same
 * order, so both sequences must change together.
 */
package com.velvovex.redmine.model.issues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IssueChild implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("tracker")
    @Expose
    private Tracker tracker;
    @SerializedName("subject")
    @Expose
    private String subject;
    /**
     * Android finds this static field by name when unparcelling; newArray only allocates, leaving
     * every element null.
     */
    public final static Parcelable.Creator<IssueChild> CREATOR = new Creator<IssueChild>() {
        @SuppressWarnings({
            "unchecked"
        })
        public IssueChild createFromParcel(Parcel in) {
            return new IssueChild(in);
        }

        public IssueChild[] newArray(int size) {
            return (new IssueChild[size]);
        }

    };

    public IssueChild() {
    }

    protected IssueChild(Parcel in) {
        // readValue pairs with writeValue, which records a type tag, so a null id survives the
        // round trip.
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        // A null tracker written by writeParcelable comes back as null here.
        this.tracker = ((Tracker) in.readParcelable(Tracker.class.getClassLoader()));
        this.subject = ((String) in.readString());
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeParcelable(tracker, flags);
        dest.writeString(subject);
    }

}
