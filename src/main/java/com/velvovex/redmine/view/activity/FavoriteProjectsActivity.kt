/*
 * Lists the user's favorite projects and lets them open or remove one. The presenter is created
 * with this activity as its view. setUI builds the RecyclerView first, then calls
 * presenter.onCreate, which reports back through showFavorites or showEmpty. Tapping a row opens
 * ProjectDetailActivity with that row's projectId and name. Swiping a row toward the end edge
 * passes its position to presenter.removeItem.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivitySearchBinding
import com.velvovex.redmine.domain.db.FavoriteProjectDB
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.drawSwipeIcon
import com.velvovex.redmine.other.extensions.gone
import com.velvovex.redmine.presenter.FavoriteProjectPresenter
import com.velvovex.redmine.view.adapter.FavoriteProjectsAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper

class FavoriteProjectsActivity :
    BaseActivity<ActivitySearchBinding>(),
    FavoriteProjectPresenter.IFavoriteProject {

    /**
     * The presenter is built during field initialisation with this as its view, so it exists
     * before setUI runs and later answers through the IFavoriteProject callbacks.
     */
    private val presenter = FavoriteProjectPresenter(this)

    private val adapter = FavoriteProjectsAdapter(mutableListOf())
    private var isUpdate = false
    override val isHomeAsUpEnabled: Boolean = true


    override fun createViewBinding(inflater: LayoutInflater): ActivitySearchBinding =
        ActivitySearchBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        setPageTitle(R.string.issue_favorite)

        initRecyclerView()
        // This runs after initRecyclerView so the adapter is already attached when the presenter
        // pushes data through showFavorites or showEmpty.
        presenter.onCreate(savedInstanceState)
    }

    override fun showLoading() {}
    override fun hideLoading() {}

    override fun onBackPressed() {
        if (isUpdate) {
            setResult(RESULT_OK, Intent())
            finish()
        } else {
            super.onBackPressed()
        }
    }

    // ============================= IFavoriteProject ===============================

    override fun showFavorites(list: List<FavoriteProjectDB>) {
        // The list is copied into a new MutableList because setNewInstance replaces the adapter's
        // data with the list it is given.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun showEmpty() {
        // The data is cleared before the empty view is set, so the adapter has nothing to show
        // except that view.
        adapter.setNewInstance(mutableListOf())

        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(
                this,
                R.drawable.ic_empty_projects,
                getString(R.string.empty_projects_title),
                getString(R.string.empty_projects_description)
            )

            adapter.setEmptyView(emptyView)
            // The refresh and empty_message children of the helper's view are hidden after it is
            // attached to the adapter.
            emptyView.findViewById<View>(R.id.refresh).gone(true)
            emptyView.findViewById<View>(R.id.empty_message).gone(true)
        }
    }

    private fun initRecyclerView() {
        // Init RecyclerView
        binding.recyclerView.apply {
            adapter = this@FavoriteProjectsActivity.adapter
            addDivider()
            layoutManager = LinearLayoutManager(this@FavoriteProjectsActivity)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            ProjectDetailActivity.start(this, item.projectId, item.name)
        }

        // Swipe listener
        val listener = object : OnItemSwipeListener {
            // This holds the position captured when the swipe starts, and onItemSwiped removes
            // that position rather than its own pos argument; -1 means no swipe has started yet.
            var swipePosition = -1

            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                swipePosition = pos
            }

            override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {}

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                presenter.removeItem(swipePosition)
            }

            override fun onItemSwipeMoving(
                canvas: Canvas,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                isCurrentlyActive: Boolean
            ) {
                // The same icon and colors are drawn on every movement frame behind the row's
                // itemView, whatever the dX or dY values are.
                canvas.drawSwipeIcon(
                    R.drawable.ic_star_border,
                    android.R.color.black,
                    R.color.color_tag_yellow,
                    viewHolder.itemView
                )
            }
        }

        // Swiping is allowed only toward ItemTouchHelper.END. With dragging disabled, rows can be
        // swiped away but not reordered.
        adapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.END)
        adapter.draggableModule.isSwipeEnabled = true
        adapter.draggableModule.isDragEnabled = false
        adapter.draggableModule.setOnItemSwipeListener(listener)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, FavoriteProjectsActivity::class.java).apply {
                // The intent already names this class explicitly, so ACTION_VIEW only adds an
                // action to an intent that has a fixed target.
                action = Intent.ACTION_VIEW
            }

        @JvmStatic
        fun start(context: Context) = context.startActivity(createIntent(context))
    }
}
