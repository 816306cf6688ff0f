/*
 * Describes one deal status with an id, a name and a display color, filled by Gson from JSON,
 * marked as a table for the com.orm.dsl ORM and passed between Android components as a Parcelable.
 * When no color is set, getColor picks one from a fixed table keyed by the status id and stores it
 * in the field. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.velvovex.redmine.model.crm.deals;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

@Table
public class DealStatus implements Parcelable {
    /**
     * Marked unique for the ORM table, so two stored statuses cannot share one id.
     */
    @Unique
    @SerializedName("id")
    @Expose
    private Integer idStatus;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("color")
    @Expose
    private Integer color;

    public DealStatus() {
    }

    /**
     * Reads in the exact order writeToParcel writes: id, name, color. readValue brings back a null
     * id or color as null.
     */
    protected DealStatus(Parcel in) {
        idStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        color = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public DealStatus(Integer idStatus, String name) {
        this.idStatus = idStatus;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills color lazily and only when it is null and an id is present; ids 1 to 6 each get a
     * fixed color and any other id gets magenta. Because the result is stored, later calls and
     * writeToParcel use it. For example, id 3 with no color sets color to the parsed value of
     * #ffa500 and returns it. With a null id, it returns null.
     */
    public Integer getColor() {
        if (color == null && idStatus != null) {
            switch (idStatus) {
                case 1:
                    color = Color.parseColor("#aaaaaa"); // серый
                    break;
                case 2:
                    color = Color.parseColor("#00bfff"); //  - #00bfff голубой
                    break;
                case 3:
                    color = Color.parseColor("#ffa500"); // - #ffa500 оранжевый
                    break;
                case 4:
                    color = Color.parseColor("#20b2aa"); // #20b2aa зеленый
                    break;
                case 5:
                    color = Color.parseColor("#008000"); //  #008000  зеленый
                    break;
                case 6:
                    color = Color.parseColor("#ff0000"); // красный
                    break;
                default:
                    color = Color.MAGENTA;  // #ff00ff фуксия
                    break;
            }
        }
        return color;

    }

    public Integer getIdStatus() {
        return idStatus;
    }

    public String getName() {
        return name;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setIdStatus(Integer idStatus) {
        this.idStatus = idStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the two Integers so that nulls survive the round trip, which a
        // plain writeInt could not carry.
        dest.writeValue(idStatus);
        dest.writeString(name);
        dest.writeValue(color);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<DealStatus> CREATOR = new Parcelable.Creator<DealStatus>() {
        @Override
        public DealStatus createFromParcel(Parcel in) {
            return new DealStatus(in);
        }

        @Override
        public DealStatus[] newArray(int size) {
            return new DealStatus[size];
        }
    };
}
