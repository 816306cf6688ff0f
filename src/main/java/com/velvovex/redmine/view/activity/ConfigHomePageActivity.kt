/*
 * Lets the user reorder the home menu entries by dragging rows up or down. The list is loaded once
 * from HomeMenuItem when the screen is set up. Each time a drag ends, every stored HomeMenuItem is
 * deleted. Then, after a short delay, the adapter's current order is handed to
 * HomeMenuItem.updatePositionItems. Swiping rows and pull-to-refresh are both turned off, so
 * dragging is the only gesture.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectSelectedBinding
import com.velvovex.redmine.domain.vo.HomeMenuItem
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.view.adapter.HomeConfigAdapter

class ConfigHomePageActivity : BaseActivity<ActivityProjectSelectedBinding>() {

    private var adapter = HomeConfigAdapter(ArrayList())

    override val isHomeAsUpEnabled: Boolean
        get() = true

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectSelectedBinding {
        return ActivityProjectSelectedBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)
        setPageTitle(R.string.settings_home_menu)

        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.apply {
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(this@ConfigHomePageActivity)
            recyclerView.adapter = adapter

            val itemDragListener = object : OnItemDragListener {
                // Drag start and drag moving need no action; only the end of a drag triggers
                // storage.
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                }

                override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder,
                        from: Int, target: RecyclerView.ViewHolder,
                        to: Int) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // The stored items are cleared first, so the later write starts from an empty
                    // table rather than mixing old and new rows.
                    HomeMenuItem.deleteAll(HomeMenuItem::class.java)

                    // Store the new order shortly after the drop
                    Handler(Looper.myLooper()!!).postDelayed({
                        // adapter.data is read when the task runs, 240 ms after the drop, so it
                        // holds the adapter's order at that moment.
                        HomeMenuItem.updatePositionItems(adapter.data)
                    }, 240)
                }

            }

            adapter.draggableModule.setOnItemDragListener(itemDragListener)
            // Swipe is disabled so a sideways gesture cannot remove a menu entry.
            adapter.draggableModule.isSwipeEnabled = false
            adapter.draggableModule.isDragEnabled = true
            // Only vertical moves are allowed, matching the single-column LinearLayoutManager.
            adapter.draggableModule.itemTouchHelperCallback.setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)

            // Pull-to-refresh is turned off because the list comes from local storage and has
            // nothing to reload.
            swipeLayout.isEnabled = false

            // Loaded once here; later changes happen only through dragging.
            adapter.setNewInstance(HomeMenuItem.getItems())
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, ConfigHomePageActivity::class.java).apply {
                action = Intent.ACTION_VIEW
            }
        }
    }
}
