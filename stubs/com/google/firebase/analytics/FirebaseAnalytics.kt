// Stands in for Firebase Analytics (com.google.firebase.analytics), a Google service that this build does
// not use. A small replacement written for this project from its callers (other/analytics/AnalitycsTracker.kt):
// events are not sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
    }

    object Event {
        const val PURCHASE = "purchase"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val SHARE = "share"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
