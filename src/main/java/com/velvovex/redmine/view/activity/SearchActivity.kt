/*
 * Runs the search screen: a text field placed in the toolbar, a RecyclerView fed by SearchAdapter
 * with paged loading, and a SearchPresenter that this activity drives and that reports back
 * through the ISearch callbacks. Pressing the keyboard search action calls
 * presenter.onRefreshData(), and searchText() exposes the current query through ISearch. Results
 * either replace the list (showSearchResult) or are appended to it (showSearchResultLoadMore).
 * Scrolling to the end calls onLoadMore, which asks the presenter for the next page. Tapping a
 * result opens a screen chosen by the result's type, and for wiki pages, deals and contacts the
 * target comes from the result URL.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.ActionBar
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivitySearchBinding
import com.velvovex.redmine.domain.dto.search.Result
import com.velvovex.redmine.domain.dto.search.Type
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.analytics.AnalitycsTracker
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.hideKeyboard
import com.velvovex.redmine.other.extensions.onChange
import com.velvovex.redmine.other.extensions.toAuthKey
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.SearchPresenter
import com.velvovex.redmine.view.activity.crm.ContactDetailActivity
import com.velvovex.redmine.view.activity.crm.DealDetailActivity
import com.velvovex.redmine.view.adapter.SearchAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import com.velvovex.redmine.view.custom.RedmineLoadMoreView
import java.net.URLDecoder

class SearchActivity : BaseActivity<ActivitySearchBinding>(), SearchPresenter.ISearch,
    OnLoadMoreListener {

    override val isHomeAsUpEnabled: Boolean = true

    override fun createViewBinding(inflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(inflater)
    }

    /**
     * Stays null until initSearchToolbar runs from setUI, so every use goes through a safe call.
     */
    private var edtSearchText: EditText? = null
    /**
     * Read by onCreateOptionsMenu to show or hide the clear button; it is true only while the
     * field holds text.
     */
    private var isShowSearchIcon = false

    /**
     * Built during field initialization with this activity as its view, before onCreate runs.
     */
    private var presenter: SearchPresenter = SearchPresenter(this)
    private var adapter: SearchAdapter = SearchAdapter(mutableListOf())

    /**
     * The toolbar is set up before the adapter, so the search field already exists by the time
     * list callbacks can ask for the query.
     */
    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        initSearchToolbar()
        initSearchAdapter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After going back, the event is still handed to super so the base class can react
                // to it too.
                onBackPressed()
                return super.onOptionsItemSelected(item)
            }

            R.id.action_search_close -> {
                // Clearing the text also fires the onChange listener, which hides the button
                // again. The explicit reset below gives the same result even without that
                // listener.
                edtSearchText?.setText("")
                isShowSearchIcon = false
                invalidateOptionsMenu()
                return super.onOptionsItemSelected(item)
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The menu is rebuilt on every invalidateOptionsMenu() call, so this line keeps the clear
        // button in step with isShowSearchIcon.
        menu.findItem(R.id.action_search_close).isVisible = isShowSearchIcon
        return true
    }

    override fun showLoading() {
        mLoaderDialog.show()
    }

    override fun hideLoading() {
        mLoaderDialog.dismiss()
    }

    override fun showEmptyList() {
        // Old results are dropped first, so the empty view is what shows instead of a stale list.
        adapter.setNewInstance(mutableListOf())

        val view = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_search,
            getString(R.string.empty_search_title),
            getString(R.string.empty_search_description)
        )

        adapter.setEmptyView(view)
        // The refresh button is hidden here because re-running the same query would return nothing
        // again.
        view.findViewById<Button>(R.id.refresh).isGone = true
    }

    override fun showLoadMoreEndData() {
        // Passing true hides the end-of-list footer instead of leaving it shown.
        adapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun showLoadMoreFail() {
        adapter.loadMoreModule.loadMoreFail()
        toast(R.string.error_no_internet_connection)
    }

    override fun showSearchResult(items: List<Result>) {
        // Replaces the whole list for a new query. loadMoreComplete then re-arms paging for the
        // next page.
        adapter.setNewInstance(items.toMutableList())
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun showSearchResultLoadMore(items: List<Result>) {
        // Appends the next page to the rows already shown.
        adapter.addData(items)
        adapter.loadMoreModule.loadMoreComplete()
    }

    override fun searchText(): String {
        // If this runs before the toolbar is set up, the safe call gives null and toString()
        // returns the text "null".
        return edtSearchText?.text.toString()
    }

    override fun onLoadMore() {
        presenter.onLoadMoreData()
    }

    override fun openIssuePage(id: Int?) {
        IssueDetailActivity.start(this, id, null)
        Log.i("Search", "Issue id=$id")
    }

    override fun noInternetConnection() {
        val emptyView = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )

        // Retrying re-runs the search with whatever text is in the field at the moment of the tap.
        emptyView.findViewById<Button>(R.id.refresh).setOnClickListener {
            presenter.onRefreshData()
        }

        adapter.setEmptyView(emptyView)
    }

    override fun errorUnauthorized() {
        // The message is a fixed string and is not loaded from resources.
        toast("Error while working with api in current Redmine version")
    }

    override fun errorNotFound() {
        // With no rows on screen, the empty view explains the result. If earlier results are still
        // shown, they are kept and only a toast appears.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                this,
                R.drawable.ic_empty_search,
                getString(R.string.empty_search_title),
                getString(R.string.empty_search_description)
            )

            adapter.setEmptyView(emptyView)
        } else {
            toast(R.string.error_not_found)
        }
    }

    private fun initSearchToolbar() {
        val searchBar = LayoutInflater.from(this).inflate(R.layout.el_search_edit, mToolbar, false)
        edtSearchText = searchBar.findViewById(R.id.edtSearch)

        // Runs on every text change. For example, typing "a" shows the clear button, and deleting
        // back to "" hides it.
        edtSearchText?.onChange {
            isShowSearchIcon = it.isNotEmpty()
            invalidateOptionsMenu()
        }

        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the default handling.
        edtSearchText?.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    presenter.onRefreshData()
                    v.hideKeyboard(this)
                    true
                }
                else -> false
            }
        }

        // The field is added to the toolbar before setSupportActionBar, and the title is blanked
        // so only the field shows.
        mToolbar?.addView(searchBar, ActionBar.LayoutParams(
            ActionBar.LayoutParams.WRAP_CONTENT,
            ActionBar.LayoutParams.WRAP_CONTENT)
        )

        setSupportActionBar(mToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun initSearchAdapter() {
        // The activity itself is the load-more listener, so reaching the end of the list calls
        // onLoadMore above.
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        adapter.loadMoreModule.loadMoreView = RedmineLoadMoreView()

        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val clickedItem = adapter.getItem(position)
            // A result with no type is opened in the browser using its URL passed through
            // toAuthKey.
            if (clickedItem.type != null) {
                when (clickedItem.type) {
                    Type.ISSUE, Type.ISSUE_CLOSED -> {
                        AnalitycsTracker.trackEvent("search_open_issue")
                        IssueDetailActivity.start(this, clickedItem.id, null)
                    }

                    Type.PROJECT -> {
                        AnalitycsTracker.trackEvent("search_open project")
                        ProjectDetailActivity.start(this, clickedItem.id, clickedItem.title)
                    }

                    Type.NEWS -> {
                        NewsActivity.start(this, clickedItem.title, clickedItem.description)
                        AnalitycsTracker.trackEvent("search_open news")
                    }

                    // The page name is the last URL segment, the project key the third from the end
                    Type.WIKI_PAGE -> try {
                        // Example: the URL ".../projects/demo/wiki/My%20Page" gives the segments
                        // "projects", "demo", "wiki", "My%20Page". That yields the project key
                        // "demo" and the decoded page name "My Page". A null URL or fewer than
                        // three segments throws, and the catch shows a toast.
                        val urlSegments = clickedItem.url!!.split("/").toTypedArray()
                        val pageName = urlSegments[urlSegments.size - 1]
                        val projectKey = urlSegments[urlSegments.size - 3]
                        WikiEditorActivity.start(this, URLDecoder.decode(pageName, "UTF-8"), projectKey, false)
                    } catch (exception: Exception) {
                        toast(R.string.error_no_support_in_version)
                    }

                    Type.DEAL -> try {
                        // Example: ".../deals/42" passes the string "42" as the deal id. A null
                        // URL throws inside the try and ends in the toast.
                        val urlSegments = clickedItem.url!!.split("/").toTypedArray()
                        val dealId = urlSegments[urlSegments.size - 1]
                        DealDetailActivity.start(this, dealId)
                    } catch (exception: Exception) {
                        toast(R.string.error_no_support_in_version)
                    }

                    Type.CONTACT -> try {
                        // Same as for deals: the last URL segment is passed unchanged as the
                        // contact id string.
                        val urlSegments = clickedItem.url!!.split("/").toTypedArray()
                        val contactId = urlSegments[urlSegments.size - 1]
                        ContactDetailActivity.start(this, contactId)
                    } catch (exception: Exception) {
                        toast(R.string.error_no_support_in_version)
                    }
                    else -> {
                    }
                }
            } else {
                Utils.openUrlInBrowser(this, clickedItem.url.toAuthKey())
                AnalitycsTracker.trackEvent("search_open_unknown")
            }
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, SearchActivity::class.java).apply {
                // The intent is explicit, so the action is only extra data and does not decide
                // which screen opens.
                action = Intent.ACTION_VIEW
            }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
