/*
 * Holds one custom field of an issue whose JSON value may be a string or a list, and getValue
 * turns either form into display text. The raw value is parceled with writeValue and readValue,
 * which tag it with its runtime type.
 */
package com.velvovex.redmine.model.issues;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomField implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Typed as Object because the JSON value varies: Gson fills it with a String for text and an
     * ArrayList for a JSON array.
     */
    @SerializedName("value")
    @Expose
    private Object value;

    public final static Parcelable.Creator<CustomField> CREATOR = new Creator<CustomField>() {
        @SuppressWarnings({
            "unchecked"
        })
        public CustomField createFromParcel(Parcel in) {
            return new CustomField(in);
        }

        public CustomField[] newArray(int size) {
            return (new CustomField[size]);
        }
    };

    public CustomField() {
    }

    protected CustomField(Parcel in) {
        this.id = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.name = ((String) in.readString());
        // This class's loader lets readValue rebuild whatever type writeValue tagged.
        this.value = in.readValue((CustomField.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns "" for null or for any type other than ArrayList or String. A list becomes each
     * element followed by two spaces, so ["a","b"] gives "a  b  ". Each element is cast to String,
     * so the list must hold only strings.
     */
    public String getValue() {
        String v = "";

        if (value != null) {
            if (value instanceof ArrayList) {
                StringBuilder builder = new StringBuilder();

                for (String s : ((ArrayList<String>)value)) {
                    builder.append(s)
                            .append("  ");
                }

                v = builder.toString();
            }

            if (value instanceof String) {
                v = (String) value;
            }
        }

        return v;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(value);
    }
}
