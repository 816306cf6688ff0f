// Part of the stand-in for akexorcist's Localization library, which no registry here serves.
// A small replacement written for this project: gives a context whose configuration uses the stored language.
package com.akexorcist.localizationactivity.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

internal object LocaleContext {
    fun wrap(context: Context): Context {
        val locale = LanguageSetting.getLanguage(context)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        if (configuration.locales.get(0) == locale) return context
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    @Suppress("DEPRECATION")
    fun update(context: Context) {
        val locale = LanguageSetting.getLanguage(context)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
