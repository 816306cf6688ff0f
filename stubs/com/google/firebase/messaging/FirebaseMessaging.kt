// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging), a Google service that this build
// does not use. A small replacement written for this project from its callers (presenter/MainPresenter.kt,
// view/fragment/SettingsFragment.kt): the token is made once per install, as a device's would be, and kept
// in the app's preferences; no messages ever arrive.
package com.google.firebase.messaging

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    val token: Task<String>
        @Synchronized get() {
            val preferences = applicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val token = preferences.getString(KEY_TOKEN, null) ?: UUID.randomUUID().toString().also {
                preferences.edit().putString(KEY_TOKEN, it).apply()
            }
            return Tasks.forResult(token)
        }

    /** The application's context, as the real library gets it from its automatic start-up. */
    private fun applicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    companion object {
        private const val PREFERENCES = "firebase_messaging"
        private const val KEY_TOKEN = "token"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
