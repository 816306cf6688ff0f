/*
 * Lists the languages from LanguageHelper with the current locale passed to the adapter, and
 * returns the chosen language slug to the caller as an activity result. A footer button opens a
 * translation-help page in the browser. Both actions are reported to AnalitycsTracker and to
 * App.instance. Pull-to-refresh is turned off because the list is built locally, once, in setUI.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.databinding.ElFooterLanguageBinding
import com.velvovex.redmine.domain.dto.settings.LanguageHelper
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.view.adapter.LanguageAdapter

class ChangeLanguageActivity : BaseActivity<ActivityProjectSelectedBinding>() {

    private var adapter = LanguageAdapter(arrayListOf())

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, ChangeLanguageActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    override val isHomeAsUpEnabled: Boolean = true

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.activity_change_language)
        initRecyclerView()
        createFooter()
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectSelectedBinding {
        return ActivityProjectSelectedBinding.inflate(inflater)
    }

    private fun initRecyclerView() {

        // The adapter receives the language code of the current locale, for example "de" for
        // German, not the full locale.
        adapter.setLocale(Utils.getCurrentLocale(this).language)
        // Built from local data only once; nothing in this screen reloads it.
        adapter.setNewInstance(LanguageHelper.list(this).toMutableList())
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position)
            val intent = Intent()
            // Only the slug is returned, so applying the new language is left to the caller; this
            // screen changes no locale itself.
            intent.putExtra("bundle_change_language", item.slug)
            setResult(Activity.RESULT_OK, intent)
            // finish() only schedules the close, so the tracking calls after it still run.
            finish()
            AnalitycsTracker.trackEvent("Language: change to ${item.language}")
            App.instance
                .trackEvent("settings", "change_language", "Click")
        }
        // Disabled because there is nothing to refresh.
        binding.swipeLayout.isEnabled = false
    }

    /**
     * Lazy, so the footer is inflated on first use in createFooter; it has no parent because the
     * adapter attaches it.
     */
    private val footerBinding by lazy {
        ElFooterLanguageBinding.inflate(layoutInflater, null, false)
    }

    private fun createFooter(){
        footerBinding.btnHelpTranslate.setOnClickListener {
            val url = "https://goo.gl/VTj1He"
            AnalitycsTracker.trackEvent("Language: open support link")
            Utils.openUrlInBrowser(this, url)
            App.instance
                .trackEvent("settings", "help_translate", "Click")
        }

        // The footer is placed after the language rows.
        adapter.setFooterView(footerBinding.root)
    }
}
