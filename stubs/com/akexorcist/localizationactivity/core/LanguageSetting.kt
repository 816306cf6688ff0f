// Stands in for the LanguageSetting of akexorcist's Localization library, which no registry here serves.
// A small replacement written for this project from its callers (view/activity/BaseActivity.kt): keeps the
// default and the chosen language in SharedPreferences.
package com.akexorcist.localizationactivity.core

import android.content.Context
import java.util.Locale

object LanguageSetting {
    private const val PREFERENCES = "localization_language"
    private const val KEY_DEFAULT = "default_language"
    private const val KEY_LANGUAGE = "language"

    @JvmStatic
    fun setDefaultLanguage(context: Context, locale: Locale) {
        preferences(context).edit().putString(KEY_DEFAULT, locale.toLanguageTag()).apply()
    }

    internal fun setLanguage(context: Context, locale: Locale) {
        preferences(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
    }

    /** The chosen language, else the default one, else the system's. */
    internal fun getLanguage(context: Context): Locale {
        val preferences = preferences(context)
        val tag = preferences.getString(KEY_LANGUAGE, null) ?: preferences.getString(KEY_DEFAULT, null)
        return if (tag != null) Locale.forLanguageTag(tag) else Locale.getDefault()
    }

    private fun preferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
}
