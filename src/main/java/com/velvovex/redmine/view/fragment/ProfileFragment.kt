/*
 * Shows the signed-in user's profile, a list of recent time entries and two bar charts: hours per
 * weekday and hours per project. The fragment implements the presenter's view interface, so
 * `setUI` starts the presenter and the presenter calls back into the `show*`, loading and date
 * methods here. A swipe-to-refresh gesture re-runs the same fetch. The charts are filled by their
 * own callbacks, but they only animate in when the time-entry list arrives.
 */
package com.velvovex.redmine.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.chart.animation.Animation
import com.db.chart.model.Bar
import com.db.chart.model.BarSet
import com.db.chart.renderer.AxisRenderer
import com.db.chart.util.Tools
import com.velvovex.redmine.R
import com.velvovex.redmine.app.App
import com.velvovex.redmine.databinding.FragmentProfileBinding
import com.velvovex.redmine.domain.dto.user.User
import com.velvovex.redmine.domain.vo.TimeReportSection
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.animateViewAppearing
import com.velvovex.redmine.other.extensions.colorAttr
import com.velvovex.redmine.other.extensions.spentHours
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.other.image.loader.ImageLoader
import com.velvovex.redmine.presenter.ProfilePresenter
import com.velvovex.redmine.view.activity.IssueDetailActivity
import com.velvovex.redmine.view.activity.TimeEntriesActivity
import com.velvovex.redmine.view.adapter.TimeReportAdapter
import java.text.DateFormatSymbols
import java.util.Calendar

class ProfileFragment : BaseFragment<FragmentProfileBinding>(),
    ProfilePresenter.IProjects,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built with `this` as its view, so every result the presenter produces comes back through the
     * overrides below.
     */
    private val presenter = ProfilePresenter(this)
    /**
     * Starts empty; `showLastTimeEntries` swaps in each new list.
     */
    private val adapter = TimeReportAdapter(mutableListOf())

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, parent, false)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        // Without this call, `onCreateOptionsMenu` would not run for this fragment.
        setHasOptionsMenu(true)
        App.instance.trackScreenView("Profile")
        // The adapter and refresh listener are attached before the presenter starts, so any
        // results it delivers find them in place.
        initRecyclerView()
        presenter.onCreate(savedInstanceState)

        with(binding) {
            btnActivityDetail.setOnClickListener {
                TimeEntriesActivity.start(requireActivity(), "me", null, true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes its own state into the same bundle after the framework has saved
        // the view state.
        presenter.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The safe call leaves the menu unchanged if it has no such item.
        menu.findItem(R.id.action_stats)?.isVisible = true
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showProfile(user: User) {
        with(binding) {
            // With a mail address the avatar comes from its Gravatar URL, with the default icon as
            // fallback. Without one, the icon is set directly and the login takes the email
            // field's place.
            user.mail?.let { mail ->
                ImageLoader.load(avatar, Utils.getUrlAvatarFromGravatar(mail), R.drawable.ic_account_circle)
                tvEmail.text = mail
            } ?: run {
                avatar.setImageResource(R.drawable.ic_account_circle)
                tvEmail.text = user.login
            }
            tvName.text = user.name
        }
    }

    override fun showLastTimeEntries(items: List<TimeReportSection>, sectionTime: MutableMap<String, Double>) {
        // The section totals go to the adapter before the items that use them.
        adapter.setSectionTime(sectionTime)
        adapter.setNewInstance(items.toMutableList())

        with(binding) {
            cardTime.visible(true)
            btnActivityDetail.visible(true)
            // The chart `show` calls run in the animation's callback, so the bars animate only
            // once the content is appearing.
            animateViewAppearing(llContent) {
                binding.chartWorkdayLayout.chartWork.show(Animation())
                binding.chartProjectsLayout.chartProjects.show(Animation())
            }
        }
    }

    override fun showProductiveDayChartData(data: Map<String, Float>) {
        initWorkChart(data)
    }

    override fun showCurrentMonthChartData(data: Map<String, Float>) {
        initProjectsChart(data)
    }

    override fun showEmptyTimeReport() {
        // Only the time card is hidden; the rest of the content is still revealed.
        binding.cardTime.visibility = View.GONE
        animateViewAppearing(binding.llContent)
        Utils.showMessageSnackbar(requireActivity(), R.string.profile_msg_empty_time)
    }

    /**
     * The start of the period is element 1 of the array from `Utils`, and the end is element 0.
     */
    override fun fromDate(): String = Utils.getDatePeriodCurrentMoth()[1]

    override fun toDate(): String = Utils.getDatePeriodCurrentMoth()[0]

    override fun onStop() {
        with(binding) {
            // Clears a spinner left running when the fragment stops during a load, before the
            // presenter is stopped.
            if (swipeLayout.isRefreshing) {
                swipeLayout.isRefreshing = false
            }
        }
        presenter.onStop()
        super.onStop()
    }

    override fun onRefresh() {
        presenter.fetchProfileData()
    }

    private fun initRecyclerView() {
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter
            // The list does not scroll on its own and moves with its scrolling parent.
            recyclerView.isNestedScrollingEnabled = false

            // Only rows whose time entry has an issue open details; any other row ignores the
            // click.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.getItem(position).timeEntry?.issue?.let { issue ->
                    IssueDetailActivity.start(requireActivity(), issue.id, issue.subject)
                }
            }
            swipeLayout.setOnRefreshListener(this@ProfileFragment)
        }
    }

    /**
     * The `stats` keys must be full weekday names in the current locale, since they are matched
     * against `DateFormatSymbols.weekdays`.
     */
    private fun initWorkChart(stats: Map<String, Float>) {
        var bestWorkTime = 0.0f
        var bestWorkDay = ""

        val startColor = requireActivity().colorAttr(R.attr.chartGradientStart)
        val endColor = requireActivity().colorAttr(R.attr.chartGradientEnd)
        val locale = Utils.getCurrentLocale(requireActivity())
        val symbols = DateFormatSymbols(locale)
        val daysWeek = symbols.weekdays
        val daysWeekShort = symbols.shortWeekdays

        val set = BarSet()

        // Calendar indices run from 7 down to `Calendar.MONDAY` (2), so bars go Saturday back to
        // Monday and Sunday (index 1) gets no bar. Days missing from `stats` get a zero bar so
        // every bar keeps its slot.
        for (day in daysWeek.size - 1 downTo Calendar.MONDAY) {
            if (stats.containsKey(daysWeek[day])) {
                val bar = Bar(daysWeekShort[day], stats[daysWeek[day]]!!).apply {
                    color = Color.parseColor("#00e676")
                }
                set.addBar(bar)
                // The strict `>` keeps the first maximum met. With Monday=5 and Friday=5, Friday
                // is visited first and stays best. If `stats` is empty or all zero, the day stays
                // blank and the hours stay 0.
                if ((stats[daysWeek[day]] ?: error("Day is null")) > bestWorkTime) {
                    bestWorkTime = stats[daysWeek[day]] ?: error("Day is null")
                    bestWorkDay = daysWeek[day]
                }
            } else {
                val bar = Bar(daysWeekShort[day], 0f).apply {
                    color = Color.parseColor("#00e676")
                }
                set.addBar(bar)
            }
        }

        with(binding.chartWorkdayLayout.chartWork) {
            // Clears the previous data so a refresh does not stack a second set onto the chart.
            reset()
            addData(set)
            setBarSpacing(Tools.fromDpToPx(4f))
            setBorderSpacing(0)
            setXAxis(false)
            setYAxis(false)
            setXLabels(AxisRenderer.LabelPosition.NONE)
            setLabelsColor(requireActivity().colorAttr(R.attr.textSecondaryColor))
            notifyDataUpdate()
        }
        set.setGradientColor(intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))

        with(binding.chartWorkdayLayout) {
            tvBestWorkDay.text = bestWorkDay
            tvBestHours.text = spentHours(bestWorkTime)
        }
    }

    /**
     * Gives each project a short code, lists the codes in a legend with each project's hours, and
     * sums all hours into a total.
     */
    private fun initProjectsChart(stats: Map<String, Float>) {
        val legend = StringBuilder()
        var totalHours = 0.0f

        val startColor = requireActivity().colorAttr(R.attr.chartGradientStart)
        val endColor = requireActivity().colorAttr(R.attr.chartGradientEnd)
        // The letters are reused cyclically, and a cycle number is added from the second pass on.
        // Index 0 gives "a", 25 gives "z", 26 gives "a1", 27 gives "b1" and 52 gives "a2".
        val projectCode = "abcdefghijklmnopqrstuvwxyz".toCharArray()
        val set = BarSet()

        // Bars and legend lines follow the map's iteration order, so the codes depend on that
        // order.
        for ((index, entry) in stats.entries.withIndex()) {
            val label = projectCode[index % projectCode.size].toString() +
                (if (index < projectCode.size) "" else (index / projectCode.size).toString())
            val bar = Bar(label, entry.value).apply {
                color = Color.parseColor("#00e676")
            }
            set.addBar(bar)
            // Each legend line reads "code) project - hours unit". For example, index 0 with 3.5
            // hours starts with "a) ".
            legend.append(label)
                .append(") ")
                .append(entry.key)
                .append(" - ")
                .append(spentHours(entry.value))
                .append(" ")
                .append(string(R.string.profile_hour))
                .append("\n")
            totalHours += entry.value
        }
        set.setGradientColor(intArrayOf(startColor, endColor), floatArrayOf(0f, 1f))

        with(binding.chartProjectsLayout) {
            tvProjects.text = legend
            tvProjectHours.text = spentHours(totalHours)
            with(chartProjects) {
                reset()
                addData(set)
                setBarSpacing(Tools.fromDpToPx(4f))
                setBorderSpacing(0)
                setXAxis(false)
                setYAxis(false)
                setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                setYLabels(AxisRenderer.LabelPosition.NONE)
                setLabelsColor(requireActivity().colorAttr(R.attr.textSecondaryColor))
                notifyDataUpdate()
            }
        }
    }

    /**
     * Factory that creates the fragment with no arguments.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
