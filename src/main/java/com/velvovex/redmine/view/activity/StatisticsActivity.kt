/*
 * Shows statistics in two swipeable tabs, the current month first and the previous month second. A
 * ViewPager2 adapter builds one StatisticsFragment per period, and a TabLayoutMediator labels each
 * tab from a parallel list of string resources.
 */
package com.velvovex.redmine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityStatisticsBinding
import com.velvovex.redmine.view.fragment.StatisticsFragment

/** My statistics of the current and the previous month, one tab each. */
class StatisticsActivity : BaseActivity<ActivityStatisticsBinding>() {

    override val isHomeAsUpEnabled = true

    override fun createViewBinding(inflater: LayoutInflater) = ActivityStatisticsBinding.inflate(inflater)

    override fun setUI(savedInstanceState: Bundle?) {
        setPageTitle(R.string.activity_statistics)
        // periods and titles are parallel lists. Index 0 is the current month and index 1 is the
        // previous month. The adapter reads periods and the mediator reads titles at the same
        // position, so both lists must keep the same order and length.
        val periods = listOf(StatisticsFragment.TYPE_CURRENT_MONTH, StatisticsFragment.TYPE_PREVIOUS_MONTH)
        val titles = listOf(R.string.stats_current_month, R.string.stats_previous_month)
        // FragmentStateAdapter(this) ties the page fragments to this activity. getItemCount
        // reports 2 pages, one for each period.
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = periods.size
            override fun createFragment(position: Int) = StatisticsFragment.newInstance(periods[position])
        }
        // attach links the tab strip to the pager, so each tab gets its title and follows the
        // swipes.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position -> tab.setText(titles[position]) }.attach()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, StatisticsActivity::class.java))
        }
    }
}
