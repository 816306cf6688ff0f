// Stands in for PersistentCookieJar's CookiePersistor interface, which no registry here serves.
// A small replacement written for this project from its callers.
package com.franmontiel.persistentcookiejar.persistence

import okhttp3.Cookie

interface CookiePersistor {
    fun loadAll(): List<Cookie>
    fun saveAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
}
