/*
 * Gson DTO naming an issue watcher by id and name.
 */
package com.velvovex.redmine.domain.dto.issues

import com.google.gson.annotations.SerializedName

data class Watcher(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null)
