/*
 * Describes an issue priority three ways: as a Gson-mapped record (server id and name), as a Sugar
 * ORM table row that also keeps a display color and a default flag, and as a Parcelable. Static
 * helpers query that table. One finds the default row and one looks up by server id.
 * getPriorityColors builds a map from server id to color and falls back to a fixed palette when
 * the table has no rows.
 */
package com.velvovex.redmine.model.issues;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table
public class Priority implements Parcelable {

    /**
     * Gson skips transient fields by default, so the JSON id lands in idPriority and this local id
     * is left alone.
     */
    private transient Long id;

    /**
     * Declares the server id as a unique column in the table.
     */
    @Unique
    @SerializedName("id")
    @Expose
    private Integer idPriority;
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("is_default")
    private Boolean isDefault = false;
    /**
     * Display color as a packed ARGB int, stored in the row and parcelled with it.
     */
    private int color = 0xff3f51b5;

    public final static Parcelable.Creator<Priority> CREATOR = new Creator<Priority>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Priority createFromParcel(Parcel in) {
            return new Priority(in);
        }

        public Priority[] newArray(int size) {
            return (new Priority[size]);
        }

    };

    public Priority() {
    }

    public Priority(Integer idPriority, String name) {
        this.idPriority = idPriority;
        this.name = name;
    }

    /**
     * Reads idPriority, name, isDefault and color in exactly the order writeToParcel writes them.
     */
    protected Priority(Parcel in) {
        this.idPriority = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readString());
        this.isDefault = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.color = in.readInt();
    }


    /**
     * Builds a new map on each call, keyed by server priority id; ids outside 3 to 7 get no entry,
     * so a lookup for them returns null.
     */
    public static Map<Integer, Integer> getDefaultColors() {
        Map<Integer, Integer> colors = new HashMap<>();

        colors.put(3, Color.parseColor("#616161"));
        colors.put(4, Color.parseColor("#33b679"));
        colors.put(5, Color.parseColor("#f6bf26"));
        colors.put(6, Color.parseColor("#f4511e"));
        colors.put(7, Color.parseColor("#d50000"));

        return colors;
    }

    public static Priority getDefaultPriority() {
        // The flag is matched as the value 1. If several rows match, the first returned wins, and
        // null means no row is flagged.
        String[] args = {"1"};
        List<Priority> list = SugarRecord.find(Priority.class, "is_default = ?", args);

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static Priority getPriorityById(int id) {
        // Matches on the server id column, not the local row id, and returns null when no row has
        // it.
        List<Priority> list = SugarRecord.find(Priority.class, "id_priority = ?", new String[]{String.valueOf(id)});
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static Map<Integer, Integer> getPriorityColors() {
        Map<Integer, Integer> colors = new HashMap<>();

        // When any rows exist the palette is not merged in, so stored rows replace the defaults
        // entirely. Each row adds its color under its server id, and a later duplicate id
        // overwrites an earlier one.
        List<Priority> list = SugarRecord.listAll(Priority.class);
        if (list != null && !list.isEmpty()) {
            for (Priority priority : list) {
                colors.put(priority.getIdPriority(), priority.getColor());
            }
        } else {
            colors = getDefaultColors();
        }

        return colors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return color;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public Long getId() {
        return id;
    }

    public Integer getIdPriority() {
        return idPriority;
    }

    public String getName() {
        return name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDefault(Boolean aDefault) {
        isDefault = aDefault;
    }

    public void setIdPriority(Integer idPriority) {
        this.idPriority = idPriority;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(idPriority);
        dest.writeString(name);
        // writeValue keeps a null isDefault intact for the constructor's readValue cast.
        dest.writeValue(isDefault);
        dest.writeInt(color);
    }
}
