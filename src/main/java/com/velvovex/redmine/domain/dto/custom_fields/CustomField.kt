/*
 * Describes one custom field as Gson reads it from JSON: its definition (format, length limits,
 * regexp, allowed values, trackers, roles) and, where present, a current value. Every property is
 * nullable with a null default, so any key missing from the payload leaves its property null.
 */
package com.velvovex.redmine.domain.dto.custom_fields

import com.google.gson.annotations.SerializedName
import com.velvovex.redmine.domain.dto.issues.Tracker
import com.velvovex.redmine.domain.dto.user.Role

class CustomField {
    @SerializedName("default_value")
    var defaultValue: String? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("is_required")
    var isRequired: Boolean? = null

    @SerializedName("max_length")
    var maxLength: Int? = null

    @SerializedName("min_length")
    var minLength: Int? = null

    @SerializedName("multiple")
    var multiple: Boolean? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("possible_values")
    var possibleValues: List<PossibleValue>? = null

    @SerializedName("regexp")
    var regexp: String? = null

    @SerializedName("roles")
    var roles: List<Role>? = null

    @SerializedName("searchable")
    var searchable: Boolean? = null

    @SerializedName("trackers")
    var trackers: List<Tracker>? = null

    /**
     * Typed Any because Gson picks the runtime type from the JSON: a string stays a String, a
     * number becomes a Double, and an array such as ["1","2"] becomes a List.
     */
    @SerializedName("value")
    var value: Any? = null

    @SerializedName("visible")
    var visible: Boolean? = null

    @SerializedName("is_filter")
    var isFilter: Boolean? = null

    @SerializedName("customized_type")
    var customizedType: String? = null

    @SerializedName("field_format")
    var fieldFormat: FieldFormat? = null

    // Not part of the JSON payload; holds arbitrary client-side data
    var data: Any? = null
}
