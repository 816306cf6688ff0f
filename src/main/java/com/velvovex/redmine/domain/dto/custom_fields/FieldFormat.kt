/*
 * Maps each field_format string to an enum constant through its SerializedName, so "int" reads as
 * INTEGER and "bool" as BOOLEAN. Gson yields null for a string not listed here.
 */
package com.velvovex.redmine.domain.dto.custom_fields

import com.google.gson.annotations.SerializedName

enum class FieldFormat {
    @SerializedName("bool")
    BOOLEAN,

    @SerializedName("date")
    DATE,

    @SerializedName("float")
    FLOAT,

    @SerializedName("int")
    INTEGER,

    @SerializedName("link")
    LINK,

    @SerializedName("list")
    LIST,

    @SerializedName("text")
    TEXT,

    @SerializedName("string")
    STRING,

    @SerializedName("user")
    USER,

    @SerializedName("version")
    VERSION,

    @SerializedName("attachment")
    ATTACHMENT,

    @SerializedName("contact")
    CONTACT,

    @SerializedName("company")
    COMPANY,

    @SerializedName("deal")
    DEAL
}
