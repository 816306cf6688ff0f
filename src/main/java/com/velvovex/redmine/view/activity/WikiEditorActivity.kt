/*
 * Opens one wiki page for reading and editing, or names a new page to create. The page name,
 * project and create flag come from the extras. WikiDetailPresenter loads the page and answers
 * with showWikiDetail and showTitle. The Save menu item sends the page to the presenter, which
 * reports back through showSuccessCreate or showSuccessUpdate. The Preview item opens
 * WikiPreviewActivity with the unsaved text. Each formatting button passes its prefix and suffix
 * to the editor's wrap.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityWikiEditorBinding
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.WikiDetailPresenter

/** Reads, edits and creates a wiki page; the toolbar buttons insert the Textile markup. */
class WikiEditorActivity : BaseActivity<ActivityWikiEditorBinding>(), WikiDetailPresenter.IWikiDetail {

    private val presenter = WikiDetailPresenter(this)
    /**
     * isModeCreate starts from the extra and is exposed to the presenter through isModeCreate().
     */
    private var isModeCreate = false

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityWikiEditorBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        // The mode is read before presenter.onCreate, so the presenter sees it from the start.
        isModeCreate = intent.getBooleanExtra("bundle_is_create", false)
        with(binding) {
            progress.visible(false)
            // Each button maps to a prefix/suffix pair passed to editor.wrap. Inline styles use
            // the same mark on both sides, for example "*" and "*" for bold. Line markers such as
            // "h1. ", "* " or "bq. " have an empty suffix.
            mapOf(btnBold to ("*" to "*"), btnItalic to ("_" to "_"), btnUnderline to ("+" to "+"),
                btnStrikethrough to ("-" to "-"), btnHeading1 to ("h1. " to ""), btnHeading2 to ("h2. " to ""),
                btnHeading3 to ("h3. " to ""), btnInsertBullets to ("* " to ""), btnInsertNumbers to ("# " to ""),
                btnQuote to ("bq. " to ""), btnInsertCode to ("@" to "@"), btnInsertImage to ("!" to "!"))
                .forEach { (button, markup) -> button.setOnClickListener { editor.wrap(markup.first, markup.second) } }
        }
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wiki_editor, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Save hands the page name to the presenter; the text and the mode are available to it
            // through wikiText and isModeCreate.
            R.id.action_save -> presenter.createOrUpdateWikiPage(wikiPage())
            // The preview shows the current, possibly unsaved, editor text under the page name.
            R.id.action_preview -> WikiPreviewActivity.start(this, wikiPage(), wikiText())
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the save and preview items as handled.
        return true
    }

    override fun showLoading() = binding.progress.visible(true)

    override fun hideLoading() = binding.progress.visible(false)

    override fun projectIdentifier(): String? = intent.getStringExtra("bundle_project_id")

    override fun wikiPage(): String = intent.getStringExtra("bundle_wiki_page").orEmpty()

    override fun wikiText(): String = binding.editor.text.toString()

    override fun isModeCreate() = isModeCreate

    /**
     * A null page or null text leaves the editor empty.
     */
    override fun showWikiDetail(wikiPage: WikiPage?) = binding.editor.setText(wikiPage?.text)

    /**
     * A null or empty title from the page falls back to the page name from the intent.
     */
    override fun showTitle(title: String?) = setPageTitle(if (title.isNullOrEmpty()) wikiPage() else title)

    override fun showSuccessCreate() {
        // Once the page exists, later saves in this screen must update it instead of creating it
        // again.
        isModeCreate = false
        toast(R.string.wiki_success_created)
    }

    override fun showSuccessUpdate() = toast(R.string.wiki_success_updated)

    companion object {
        @JvmStatic
        fun start(context: Context, pageName: String, projectIdentifier: String, isModeCreate: Boolean) {
            context.startActivity(Intent(context, WikiEditorActivity::class.java)
                .putExtra("bundle_wiki_page", pageName)
                .putExtra("bundle_project_id", projectIdentifier)
                .putExtra("bundle_is_create", isModeCreate))
        }
    }
}
