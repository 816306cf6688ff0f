/*
 * Shows the stored task timers in a list and lets the user open, start or stop, swipe away or
 * create them. TimersPresenter loads the data and calls back through the ITimers methods to fill
 * the adapter, show an empty state or post TimerEvent messages on the EventBus. The list is
 * refreshed on each onResume, and also whenever a TimerListEvent arrives while the fragment is
 * started, because it is registered with the bus only between onStart and onStop. Swiping an item
 * deletes it through the presenter, while the swipe callback paints a red background with a delete
 * icon.
 */
package com.velvovex.redmine.view.fragment

import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.FragmentDashboardBinding
import com.velvovex.redmine.domain.db.TaskTimerDB
import com.velvovex.redmine.domain.vo.event.TimerEvent
import com.velvovex.redmine.domain.vo.event.TimerListEvent
import com.velvovex.redmine.other.extensions.addDivider
import com.velvovex.redmine.other.extensions.bitmap
import com.velvovex.redmine.presenter.TimersPresenter
import com.velvovex.redmine.view.activity.TimerDetailActivity
import com.velvovex.redmine.view.adapter.TimerAdapter
import com.velvovex.redmine.view.custom.EmptyViewsHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TimersFragment : BaseFragment<FragmentDashboardBinding>(), TimersPresenter.ITimers {

    /**
     * Replaced in initRecyclerView, so the adapter bound to the list is the one created there, not
     * this initial instance.
     */
    private var adapter = TimerAdapter(arrayListOf())
    private val presenter = TimersPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?) = FragmentDashboardBinding.inflate(inflater, parent, false)

    override fun setUI(savedInstanceState: Bundle?) {
        with(presenter) { onCreate(savedInstanceState) }

        initRecyclerView()

        binding.actionAdd.setOnClickListener {
            App.getInstance().trackEvent("timer", "create_timer", "Click")
            TimerDetailActivity.start(requireContext(), null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the timers every time the fragment returns to the foreground, for example after
        // TimerDetailActivity closes.
        presenter.onRefresh()
    }

    //region TimerEvent
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(@Suppress("UNUSED_PARAMETER") event: TimerListEvent) {
        presenter.onRefresh()
    }
    //endregion

    //region Lifecycle
    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so TimerListEvent refreshes only reach a started
        // fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    //endregion

    //region TimersPresenter
    override fun showTimers(list: List<TaskTimerDB>) {
        // setNewInstance needs a MutableList, so the read-only list is copied.
        adapter.setNewInstance(list.toMutableList())
    }

    override fun showEmptyList() = with(adapter) {
        setNewInstance(arrayListOf())

        val emptyView = EmptyViewsHelper.getEmptyView(
                activity, R.drawable.ic_empty_timer, getString(R.string.empty_timer_title),
                getString(R.string.empty_timer_description))

        // No retry button here: an empty timer list is a valid state, and new timers come from the
        // add button.
        emptyView.findViewById<Button>(R.id.refresh).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    override fun stopTimer(id: String) {
        // The flag is false here and true in startTimer, which is the only difference between the
        // two posted events.
        EventBus.getDefault().post(TimerEvent(false, id))
    }

    override fun startTimer(id: String) {
        EventBus.getDefault().post(TimerEvent(true, id))
    }
    //endregion

    private fun initRecyclerView() {
        binding.swipeLayout.isEnabled = false

        adapter = TimerAdapter(arrayListOf())

        binding.recyclerView.addDivider()
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val timer = adapter.getItem(position)
            // Opens the detail screen for the timer's task id, while the add button passes null
            // instead.
            TimerDetailActivity.start(requireContext(), timer.idTask)
        }

        // Any child view click on an item hands that position to the presenter to toggle the
        // timer.
        adapter.setOnItemChildClickListener { _, _, position ->
            presenter.switchTimer(position)
        }

        adapter.draggableModule.apply {
            itemTouchHelperCallback.setSwipeMoveFlags(32)
            isSwipeEnabled = true
            isDragEnabled = false
            setOnItemSwipeListener(object : OnItemSwipeListener {
                // Holds the position captured when the swipe begins, so that removal targets the
                // row the gesture started on.
                var swipePosition = -1

                override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    // Uses the position saved in onItemSwipeStart, not pos, and it stays -1 if no
                    // swipe start was seen.
                    presenter.removeItem(swipePosition)
                }

                override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                    swipePosition = pos
                }

                override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {}

                override fun onItemSwipeMoving(canvas: Canvas, holder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
                    // Runs on every swipe frame: it fills the whole canvas red, then draws a white
                    // delete icon 80 px from the left.
                    val paint = Paint()
                    paint.color = ContextCompat.getColor(activity!!, R.color.color_tag_red)
                    canvas.drawPaint(paint)
                    val icon = R.drawable.ic_delete.bitmap(android.R.color.white)!!
                    // Vertical offset example: an item height of 120 and an icon height of 48 give
                    // 60 - 35 = 25.
                    canvas.drawBitmap(
                            icon,
                            80f,
                            (holder.itemView.height / 2).toFloat() - (icon.height - 13),
                            paint
                    )
                }
            })
        }
    }

    //region Static members
    companion object {

        @JvmStatic
        fun newInstance() = TimersFragment()
    }
    //endregion
}
