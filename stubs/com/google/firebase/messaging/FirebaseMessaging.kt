// Stands in for Firebase Cloud Messaging (com.google.firebase.messaging), a Google service that this build
// does not use. A small replacement written for this project from its callers (presenter/MainPresenter.kt,
// view/fragment/SettingsFragment.kt): there is no push token, so the token task always fails and the
// success listeners never run.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("Firebase Cloud Messaging is not available in this build"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
