/*
 * Lists favourite issues that FavoriteIssuePresenter loads once setUI calls presenter.onCreate,
 * and that it delivers through showFavorites or showEmpty. Tapping a row opens IssueDetailActivity
 * for that issue. Swiping a row toward the end edge asks the presenter to remove it, while a star
 * icon is drawn behind the moving row. On back, the isUpdate flag decides whether the caller
 * receives RESULT_OK.
 */
package com.velvovex.redmine.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivitySearchBinding
import com.velvovex.redmine.domain.db.FavoriteIssuesDB
import com.velvovex.redmine.domain.dto.issues.priority.Priority
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.drawSwipeIcon
import com.velvovex.redmine.presenter.FavoriteIssuePresenter
import com.velvovex.redmine.view.adapter.FavoriteIssuesAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import kotlin.jvm.JvmStatic

class FavoriteIssuesActivity : BaseActivity<ActivitySearchBinding>(), FavoriteIssuePresenter.IFavoriteIssue {

    override fun createViewBinding(inflater: LayoutInflater): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(inflater)
    }

    override val isHomeAsUpEnabled: Boolean = true

    private val presenter = FavoriteIssuePresenter(this)
    /**
     * Starts empty, and each presenter callback replaces its whole contents through
     * setNewInstance.
     */
    private val adapter = FavoriteIssuesAdapter(arrayListOf())

    /**
     * When true, back finishes with RESULT_OK and an empty Intent rather than the default back
     * handling.
     */
    private var isUpdate: Boolean = false

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.issue_favorite)
        initRecyclerView()
        presenter.onCreate(savedInstanceState)
    }

    override fun onBackPressed() {
        when {
            isUpdate -> {
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * The loading callbacks are left empty, so no progress indicator is shown here.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showEmpty() {
        // Clearing the data first makes the check below succeed; the empty view then shows only
        // the icon and title, with its message and refresh button hidden.
        adapter.setNewInstance(arrayListOf())
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyViewsHelper.getEmptyView(this,
                R.drawable.ic_empty_issue,
                getString(R.string.empty_search_title),
                getString(R.string.empty_issue_description))
            adapter.setEmptyView(emptyView)
            val btnRefresh = emptyView.findViewById<Button>(R.id.refresh)
            val tvInfo = emptyView.findViewById<TextView>(R.id.empty_message)
            tvInfo.visibility = View.GONE
            btnRefresh.visibility = View.GONE
        }
    }

    override fun showFavorites(list: List<FavoriteIssuesDB>) {
        adapter.setNewInstance(list.toMutableList())
    }

    private fun initRecyclerView() {
        binding.apply {
            recyclerView.adapter = adapter
            recyclerView.apply {
                addDivider()
                layoutManager = LinearLayoutManager(this@FavoriteIssuesActivity)
            }
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                IssueDetailActivity.start(this@FavoriteIssuesActivity, item.issueId, item.subject)
            }
            adapter.setColorsPriority(Priority.priorityColors)
            val swipeListener = object : OnItemSwipeListener {
                // Stores the position reported at swipe start, and onItemSwiped removes that
                // stored index rather than its own pos argument; the value is -1 until the first
                // swipe starts.
                var swipePosition = -1
                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    swipePosition = pos
                }

                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    presenter.removeItem(swipePosition)
                }

                override fun onItemSwipeMoving(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
                    // Called on every movement of the swiped row to draw the star-border icon,
                    // using black and the yellow tag colour, over the row's area.
                    canvas.drawSwipeIcon(R.drawable.ic_star_border, android.R.color.black, R.color.color_tag_yellow, viewHolder.itemView)
                }

                override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                }

            }
            // Allows only END-direction swipes, and with dragging disabled rows cannot be
            // reordered.
            adapter.draggableModule.itemTouchHelperCallback.setSwipeMoveFlags(ItemTouchHelper.END)
            adapter.draggableModule.isSwipeEnabled = true
            adapter.draggableModule.isDragEnabled = false
            adapter.draggableModule.setOnItemSwipeListener(swipeListener)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, FavoriteIssuesActivity::class.java).apply { action = Intent.ACTION_VIEW }
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
