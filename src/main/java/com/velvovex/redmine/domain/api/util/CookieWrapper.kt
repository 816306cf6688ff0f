/*
 * Attaches a persistent cookie jar to an OkHttp client builder while the wrapper is constructed,
 * so the wrapper must be created before build() is called. The wrapper keeps no reference to the
 * jar.
 */
package com.velvovex.redmine.domain.api.util

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.velvovex.redmine.app.App
import okhttp3.OkHttpClient

/**
 * Keeps the client's cookies in persistent storage
 */

class CookieWrapper(builder: OkHttpClient.Builder) {

    init {
        // SetCookieCache holds cookies in memory, and SharedPrefsCookiePersistor saves them in the
        // application's shared preferences, so sessions survive app restarts.
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(App.instance))
        builder.cookieJar(cookieJar)
    }

}
