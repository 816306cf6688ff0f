/*
 * Holds one contact address as Gson reads it from JSON: each @SerializedName maps a snake_case key
 * such as country_code onto a camelCase property, and any key missing from the payload leaves its
 * property null.
 */
package com.velvovex.redmine.domain.dto.crm.contacts

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so Kotlin also generates a no-argument constructor; fullAddress
 * is kept as received and never built from the other fields.
 */
data class FullAddress(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("street1")
        var street1: String? = null,
        @SerializedName("street2")
        var street2: String? = null,
        @SerializedName("city")
        var city: String? = null,
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("postcode")
        var postcode: String? = null,
        @SerializedName("country_code")
        var countryCode: String? = null,
        @SerializedName("full_address")
        var fullAddress: String? = null,
        @SerializedName("address_type")
        var addressType: String? = null,
        @SerializedName("addressable_id")
        var addressableId: Int? = null,
        @SerializedName("addressable_type")
        var addressableType: String? = null,
        @SerializedName("created_at")
        var createdAt: String? = null,
        @SerializedName("updated_at")
        var updatedAt: String? = null)
