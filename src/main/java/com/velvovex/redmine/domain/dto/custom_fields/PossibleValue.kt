/*
 * One allowed choice of a list field: a stored value and its shown label.
 */
package com.velvovex.redmine.domain.dto.custom_fields

import com.google.gson.annotations.SerializedName

data class PossibleValue (
	@SerializedName("value")
	var value: String? = null,

	@SerializedName("label")
	var label: String? = null
)
