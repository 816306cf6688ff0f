/*
 * Wraps the list found under the custom_fields key of a response.
 */
package com.velvovex.redmine.domain.dto.custom_fields

import com.google.gson.annotations.SerializedName

data class CustomFieldsDto(

    @SerializedName("custom_fields")
    var customFields: List<CustomField>? = null
)
