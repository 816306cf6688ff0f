// Stands in for PersistentCookieJar's cookie cache interface (com.franmontiel.persistentcookiejar.cache),
// which no registry here serves. A small replacement written for this project from its callers.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

interface CookieCache : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
}
