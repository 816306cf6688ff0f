/*
 * Shows a project's issue categories in a swipe-to-refresh list driven by
 * IssueCategoriesPresenter, which calls back into the ICategories methods here to toggle the
 * loading spinner, fill or clear the adapter, or show a no-internet view. The project id and a
 * selection-mode flag travel in the launching Intent and are read back on demand by projectId()
 * and isSelectedMode(). Adding or editing a category opens CreateCategoryActivity with request
 * code 9, and a RESULT_OK for that code makes the presenter reload. In selection mode, tapping a
 * row returns that category's name and id to the caller and closes the screen.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityIssueSelectedBinding
import com.velvovex.redmine.domain.dto.issues.IssueCategory
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.presenter.IssueCategoriesPresenter
import com.velvovex.redmine.view.adapter.CategoriesAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import androidx.recyclerview.widget.LinearLayoutManager

class CategoriesActivity : BaseActivity<ActivityIssueSelectedBinding>(), IssueCategoriesPresenter.ICategories, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts empty; the presenter callbacks replace its whole contents rather than appending rows.
     */
    private var adapter = CategoriesAdapter(arrayListOf())
    /**
     * Built with this activity as its view, so it can call the ICategories methods; it is started
     * from setUI and stopped in onStop.
     */
    private val presenter = IssueCategoriesPresenter(this)

    companion object {

        @JvmStatic
        fun start(context: Context, projectId: String?, isSelectedMode: Boolean = true) {
            context.startActivity(createIntent(context, projectId, isSelectedMode))
        }

        @JvmStatic
        fun start(context: Context, projectId: Int?, isSelectedMode: Boolean = true) =
            start(context, projectId.toString(), isSelectedMode)


        @JvmStatic
        fun createIntent(context: Context, projectId: String?, isSelectedMode: Boolean = true): Intent {
            val intent = Intent(context, CategoriesActivity::class.java)
            intent.putExtra("bundle_project_id", projectId)
            intent.putExtra("bundle_is_selected_mode", isSelectedMode)
            intent.action = Intent.ACTION_VIEW
            return intent
        }
    }

    override val isHomeAsUpEnabled: Boolean = true

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.issue_categories)

        initRecyclerView()

        binding.actionAdd.setOnClickListener {
            val intent = CreateCategoryActivity.createIntent(
                this@CategoriesActivity,
                projectId()
            )
            // Uses the same request code 9 as the edit action, so both a new and an edited
            // category trigger the reload in onActivityResult.
            startActivityForResult(intent, 9)
        }

        // Called last, so the list, adapter and listeners already exist before the presenter
        // starts pushing data into them.
        presenter.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other code or result, such as a cancelled creation, leaves the list as it is.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) presenter.onRefresh()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    override fun noInternetConnection() {
        val view = EmptyViewsHelper.getEmptyView(
            this,
            R.drawable.ic_empty_no_internet,
            getString(R.string.empty_no_internet_title),
            getString(R.string.empty_no_internet_description)
        )
        // The empty view's refresh button reloads through the presenter, the same path as a swipe.
        view.findViewById<Button>(R.id.refresh)
            .setOnClickListener { presenter.onRefresh() }
        // The adapter shows this view in place of the rows.
        adapter.setEmptyView(view)
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityIssueSelectedBinding {
        return ActivityIssueSelectedBinding.inflate(inflater)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun projectId(): String? = intent.getStringExtra("bundle_project_id")

    override fun showCategories(categories: List<IssueCategory>) {
        adapter.setNewInstance(categories.toMutableList())
    }

    override fun showEmptyList() {
        adapter.setNewInstance(arrayListOf())
    }

    /**
     * Without the extra this reads false and selection is off; start and createIntent default the
     * flag to true.
     */
    override fun isSelectedMode(): Boolean = intent.getBooleanExtra("bundle_is_selected_mode", false)

    override fun onRefresh() {
        presenter.onRefresh()
    }

    private fun initRecyclerView() {
        binding.swipeLayout.setOnRefreshListener(this)
        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Outside selection mode a row tap does nothing, and only the edit and delete icons act.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (isSelectedMode()) {
                val category = this.adapter.getItem(position)
                val intent = Intent()
                intent.putExtra("bundle_category", category.name)
                // Both values go back as strings, under keys the calling screen must read from the
                // result Intent.
                intent.putExtra("bundle_category_id", category.id.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val category = this.adapter.getItem(position)
            when (view.id) {
                R.id.img_edit -> {
                    // Edit reuses CreateCategoryActivity with the current name and assignee
                    // prefilled, and comes back under code 9 just as add does.
                    startActivityForResult(
                        CreateCategoryActivity.createIntent(
                            this,
                            projectId(),
                            category.name,
                            category.id.toString(),
                            category.assignedTo?.name,
                            category.assignedTo?.id.toString()
                        ), 9
                    )
                }
                // Deletion goes straight to the presenter with the id as a string, and no
                // confirmation is asked here.
                R.id.img_delete -> presenter.removeCategory(category.id.toString())
            }
        }
    }
}
