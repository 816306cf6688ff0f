package com.velvovex.redmine.domain.api

import com.velvovex.redmine.app.App

/**
 * Server address and credentials of the session, kept in the app preferences
 */
class RedmineAuthStore {

    fun getUrl(): String? = App.preference.getURL()

    fun getApiKey(): String? = App.preference.getApiKey()

    fun setApiKey(key: String?) {
        App.preference.setApiKey(key)
    }

    fun setBasicToken(token: String) {
        App.preference.setBasicAuth(token)
    }
}
