/*
 * Version states, each tied to its lowercase JSON string through SerializedName.
 */
package com.velvovex.redmine.domain.dto.versions

import com.google.gson.annotations.SerializedName

enum class VersionStatus {
    @SerializedName("open")
    OPEN,

    @SerializedName("locked")
    LOCKED,

    @SerializedName("closed")
    CLOSED
}
