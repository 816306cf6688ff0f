/*
 * Describes one issue tracker from JSON, stored by the ORM under a unique server id and parceled
 * between Android components. A tracker may carry another Tracker in defaultStatus. The ORM
 * ignores that field, but Gson and the Parcel code both handle it, so parceling recurses into the
 * nested object.
 */
package com.velvovex.redmine.domain.dto.issues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;
import com.velvovex.redmine.domain.dto.Entity;

@Table
public class Tracker implements Parcelable, Entity {

    /**
     * Local row id; it is transient, so Gson skips it, and it is never written to the Parcel.
     */
    private transient Long id;

    @SerializedName("id")
    @Expose
    @Unique
    private Integer idTracker;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("default_status")
    @Expose
    @Ignore
    private Tracker defaultStatus;

    public final static Parcelable.Creator<Tracker> CREATOR = new Creator<Tracker>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Tracker createFromParcel(Parcel in) {
            return new Tracker(in);
        }

        public Tracker[] newArray(int size) {
            return (new Tracker[size]);
        }

    };

    public Tracker() {
    }

    public Tracker(Integer idTracker, String name) {
        this.idTracker = idTracker;
        this.name = name;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; readParcelable returns null when a
     * null defaultStatus was written.
     */
    protected Tracker(Parcel in) {
        this.idTracker = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = in.readString();
        this.defaultStatus = in.readParcelable(Tracker.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Tracker getDefaultStatus() {
        return defaultStatus;
    }

    public Long getId() {
        return id;
    }

    public Integer getIdTracker() {
        return idTracker;
    }

    public String getName() {
        return name;
    }

    public void setDefaultStatus(Tracker defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    /**
     * Sets the server id idTracker and leaves the local Long id untouched.
     */
    public void setId(Integer idTracker) {
        this.idTracker = idTracker;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String id() {
        return String.valueOf(idTracker);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idTracker);
        dest.writeString(name);
        // Writes the nested tracker's class name and contents, or a null marker, which runs its
        // own writeToParcel recursively.
        dest.writeParcelable(defaultStatus, flags);
    }
}
