// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig), a Google service that no registry
// here serves. A small replacement written for this project from its callers (presenter/FaqPresenter.kt,
// presenter/PreviewPresenter.kt): there is no remote server, so the values are the in-app defaults read
// from the XML resource given to setDefaultsAsync (<defaultsMap><entry><key/><value/></entry>...);
// fetch completes at once with nothing new and activate changes nothing.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    @Synchronized
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        val parser = applicationContext().resources.getXml(resourceId)
        try {
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when {
                    event == XmlPullParser.START_TAG && parser.name == "key" -> key = parser.nextText()
                    event == XmlPullParser.START_TAG && parser.name == "value" -> value = parser.nextText()
                    event == XmlPullParser.END_TAG && parser.name == "entry" -> {
                        if (key != null) defaults[key] = value ?: ""
                        key = null
                        value = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return Tasks.forResult(null)
    }

    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    @Synchronized
    fun getString(key: String): String = defaults[key] ?: ""

    /** The application's context, as the real library gets it from its automatic start-up. */
    private fun applicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
