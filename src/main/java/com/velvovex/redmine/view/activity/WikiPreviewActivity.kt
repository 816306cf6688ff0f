/*
 * Shows a title and a rendered text. By default both are read from the bundle_title and
 * bundle_text extras. Subclasses can override load to supply them another way and then call show.
 * createIntent takes the target class, so subclasses reuse the same extras.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.velvovex.redmine.databinding.ActivityWikiPreviewBinding

/** Shows a title and a Textile/Markdown text as the app renders it (wiki preview; news read as a subclass). */
open class WikiPreviewActivity : BaseActivity<ActivityWikiPreviewBinding>() {

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityWikiPreviewBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        load()
    }

    /**
     * load is called once from setUI. An override must end by calling show.
     */
    protected open fun load() = show(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_TEXT))

    protected fun show(title: String?, text: String?) {
        // A null title shows an empty page title.
        setPageTitle(title.orEmpty())
        binding.wikiPreview.show(text)
    }

    companion object {
        const val EXTRA_TITLE = "bundle_title"
        const val EXTRA_TEXT = "bundle_text"

        @JvmStatic
        fun start(context: Context, title: String?, text: String?) = context.startActivity(createIntent(context, title, text))

        /**
         * type defaults to this class; passing a subclass opens that subclass with the same two
         * extras.
         */
        fun createIntent(context: Context, title: String?, text: String?, type: Class<*> = WikiPreviewActivity::class.java) =
            Intent(context, type).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text)
    }
}
