/*
 * Lists the wiki pages of the project given by the bundle_project_id extra. WikiPresenter loads
 * them through projectIdentifier and answers with showWikiList. Tapping a page opens
 * WikiEditorActivity for that title in edit mode. The add button opens a bottom sheet that asks
 * for a name and then opens the editor in create mode.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityWikiFromProjectBinding
import com.velvovex.redmine.databinding.ElDialogWikiCreatePageBinding
import com.velvovex.redmine.domain.dto.wiki.WikiPage
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.WikiPresenter
import com.velvovex.redmine.view.custom.RoundedBottomSheetDialog

/** A project's wiki pages; a page opens in the editor, the add button names a new page. */
class WikiActivity : BaseActivity<ActivityWikiFromProjectBinding>(), WikiPresenter.IWiki {

    private val presenter = WikiPresenter(this)
    /**
     * Each row shows only the page title.
     */
    private val adapter = object : BaseQuickAdapter<WikiPage, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: WikiPage) {
            holder.setText(android.R.id.text1, item.title)
        }
    }

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityWikiFromProjectBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.project_wiki)
        with(binding) {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@WikiActivity)
            recyclerView.adapter = adapter
            // Pull-to-refresh asks the presenter to reload the list.
            swipeLayout.setOnRefreshListener { presenter.onRefresh() }
            actionAdd.setOnClickListener { showCreatePage() }
        }
        // false opens an existing page; a null title opens the editor with an empty name.
        adapter.setOnItemClickListener { _, _, position ->
            WikiEditorActivity.start(this, adapter.getItem(position).title.orEmpty(), projectIdentifier(), false)
        }
        // The presenter starts after the list and its listeners exist.
        presenter.onCreate(savedInstanceState)
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    private fun showCreatePage() {
        val sheet = ElDialogWikiCreatePageBinding.inflate(layoutInflater)
        val dialog = RoundedBottomSheetDialog(this, sheet.root)
        sheet.tvCreatePageClose.setOnClickListener { dialog.dismiss() }
        sheet.tvCreatePageConfirm.setOnClickListener {
            // The name is trimmed, so "  Home " becomes "Home". A blank name leaves the sheet open
            // and does nothing.
            val name = sheet.edtPageName.text.toString().trim()
            if (name.isNotEmpty()) {
                dialog.dismiss()
                // The page is only named here; it is first saved when the editor's save action
                // runs in create mode.
                WikiEditorActivity.start(this, name, projectIdentifier(), true)
            }
        }
        dialog.show()
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    /**
     * A missing extra gives an empty identifier instead of null.
     */
    override fun projectIdentifier(): String = intent.getStringExtra("bundle_project_id").orEmpty()

    /**
     * The presenter's list becomes the adapter's data as it is.
     */
    override fun showWikiList(wikiList: MutableList<WikiPage>) = adapter.setNewInstance(wikiList)

    companion object {
        @JvmStatic
        fun start(context: Context, projectIdentifier: String?) {
            context.startActivity(Intent(context, WikiActivity::class.java).putExtra("bundle_project_id", projectIdentifier))
        }
    }
}
