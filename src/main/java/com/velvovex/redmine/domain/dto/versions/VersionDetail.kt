/*
 * Wraps a single version found under the "version" JSON key.
 */
package com.velvovex.redmine.domain.dto.versions

import com.google.gson.annotations.SerializedName

class VersionDetail {
    @SerializedName("version")
    val version: Version? = null
}
