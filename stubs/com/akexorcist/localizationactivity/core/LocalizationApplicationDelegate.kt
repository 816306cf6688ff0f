// Stands in for LocalizationApplicationDelegate of akexorcist's Localization library, which no registry
// here serves. A small replacement written for this project from its callers (the Application class):
// applies the stored language to the application's context.
package com.akexorcist.localizationactivity.core

import android.app.Application
import android.content.Context

class LocalizationApplicationDelegate(application: Application) {

    fun attachBaseContext(context: Context): Context = LocaleContext.wrap(context)

    fun getApplicationContext(applicationContext: Context): Context = LocaleContext.wrap(applicationContext)

    fun onConfigurationChanged(context: Context) {
        LocaleContext.update(context)
    }
}
