// Stands in for LocalizationActivity of akexorcist's Localization library, which no registry here serves.
// A small replacement written for this project from its callers (view/activity/BaseActivity.kt, the base of
// every activity, and MainActivity.setLanguage): an AppCompatActivity whose context uses the stored
// language; changing the language stores it and recreates the activity.
package com.akexorcist.localizationactivity.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.akexorcist.localizationactivity.core.LanguageSetting
import com.akexorcist.localizationactivity.core.LocaleContext
import java.util.Locale

open class LocalizationActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContext.wrap(newBase))
    }

    fun setLanguage(language: String) {
        val locale = Locale(language)
        if (locale == LanguageSetting.getLanguage(this)) return
        LanguageSetting.setLanguage(this, locale)
        recreate()
    }
}
