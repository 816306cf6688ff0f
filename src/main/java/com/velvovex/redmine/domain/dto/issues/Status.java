/*
 * Describes one issue status as it arrives in JSON, is stored by the ORM under a unique server id,
 * and is passed between Android components through a Parcel. The server id, name and closed flag
 * are written to the Parcel and read back in one fixed order, and the local row id is never
 * parceled.
 */
package com.velvovex.redmine.domain.dto.issues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;
import com.velvovex.redmine.domain.dto.Entity;

@Table
public class Status implements Parcelable, Entity {

    /**
     * Local row id; it is transient, so Gson skips it, and the Parcel code never writes it.
     */
    private transient Long id;

    @Expose
    @Unique
    @SerializedName("id")
    private Integer idStatus;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("is_closed")
    private Boolean isClosed = false;

    public final static Parcelable.Creator<Status> CREATOR = new Creator<Status>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        public Status[] newArray(int size) {
            return (new Status[size]);
        }

    };

    public Status() {
    }

    public Status(Integer idStatus, String name) {
        this.idStatus = idStatus;
        this.name = name;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; changing one method without
     * the other shifts every later read.
     */
    protected Status(Parcel in) {
        this.idStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = in.readString();
        this.isClosed = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unboxes the field, so it needs a non-null value; the false initializer supplies one until
     * setClosed or the parcel constructor replaces it.
     */
    public boolean isClosed() {
        return isClosed;
    }

    public Long getId() {
        return id;
    }

    public Integer getIdStatus() {
        return idStatus;
    }

    public String getName() {
        return name;
    }

    public void setClosed(Boolean closed) {
        isClosed = closed;
    }

    /**
     * Sets the server id idStatus, not the local Long id that getId returns.
     */
    public void setId(Integer id) {
        this.idStatus = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * For example, idStatus 5 gives "5", and a null idStatus gives the text "null".
     */
    @Override
    public String id() {
        return String.valueOf(idStatus);
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idStatus);
        dest.writeString(name);
        dest.writeValue(isClosed);
    }
}
