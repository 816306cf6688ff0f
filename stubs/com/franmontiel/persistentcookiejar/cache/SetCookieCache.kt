// Stands in for PersistentCookieJar's SetCookieCache, which no registry here serves.
// A small replacement written for this project from its callers: an in-memory set of cookies in which a
// cookie replaces an earlier one with the same name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : CookieCache {

    private val cookies = LinkedHashMap<String, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        for (cookie in cookies) {
            this.cookies[identity(cookie)] = cookie
        }
    }

    override fun iterator(): MutableIterator<Cookie> = cookies.values.iterator()

    private fun identity(cookie: Cookie): String =
        "${cookie.name}|${cookie.domain}|${cookie.path}|${cookie.secure}|${cookie.hostOnly}"
}
