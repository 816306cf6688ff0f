package com.velvovex.redmine.other.validator

import java.net.URI

/** Checks a server address: an absolute http(s) URL with a host (name or IP, optional port and path). */
class UrlValidator {

    fun isValid(url: String): Boolean {
        return try {
            val uri = URI(url)
            val scheme = uri.scheme?.lowercase()
            (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
        } catch (e: Exception) {
            false
        }
    }
}
