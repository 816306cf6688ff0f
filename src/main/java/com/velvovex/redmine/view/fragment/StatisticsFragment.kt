/*
 * Shows a month of logged time as three bar charts (hardest issues, hours per weekday, hours per
 * project) and a summary paragraph, with pull-to-refresh. The StatisticsPresenter drives it
 * through the IStats callbacks: it reads the period from fromDate/toDate, toggles the refresh
 * spinner and pushes the data maps. Each chart builder also replaces placeholders in the shared
 * summaryStats template. Only showIssueChartData writes that template to the screen, and onRefresh
 * reloads it so the placeholders can be filled again.
 */
package com.velvovex.redmine.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.chart.animation.Animation
import com.db.chart.model.Bar
import com.db.chart.model.BarSet
import com.db.chart.renderer.AxisRenderer
import com.db.chart.tooltip.Tooltip
import com.db.chart.util.Tools
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.FragmentStatsBinding
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.other.MapUtil
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.extensions.colorAttr
import com.velvovex.redmine.other.extensions.spentHours
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.other.extensions.toast
import com.velvovex.redmine.presenter.StatisticsPresenter
import com.velvovex.redmine.view.activity.IssueDetailActivity
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

class StatisticsFragment : BaseFragment<FragmentStatsBinding>(), StatisticsPresenter.IStats,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Summary template whose placeholders are replaced as each chart is built. Once a placeholder
     * has been replaced, later replace calls leave it unchanged until onRefresh reloads the
     * template.
     */
    private lateinit var summaryStats: String
    /**
     * Maximum number of bars on the issue chart; initIssueChart takes the first chunk of this
     * size.
     */
    private var TOP_HARD_ISSUES = 8
    private val presenter: StatisticsPresenter = StatisticsPresenter(this)
    /**
     * Selects which Utils period fromDate/toDate return; setUI overwrites it from the fragment
     * arguments.
     */
    private var mTypePeriod = TYPE_PREVIOUS_MONTH

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentStatsBinding {
        return FragmentStatsBinding.inflate(inflater, parent, false)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        binding.chartProjects.tvMonth.setText(R.string.stats_time_projects)
        summaryStats = getString(R.string.stats_summary_description)
        // With no arguments or no key this becomes 0, the initial value of TYPE_CURRENT_MONTH, not
        // the field's TYPE_PREVIOUS_MONTH default.
        mTypePeriod = arguments?.getInt(STATISTICS_TYPE, 0) ?: 0
        // Runs after summaryStats and mTypePeriod are set, because the presenter's callbacks read
        // both.
        presenter.onCreate(savedInstanceState)
        binding.swipeLayout.setOnRefreshListener(this)
    }

    override fun showLoading() {
        binding.swipeLayout.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeLayout.isRefreshing = false
    }

    override fun showEmptyTimeReport() {
        toast(R.string.error_no_found_info_hours)
    }

    /**
     * fromDate takes element 1 of the Utils period array and toDate takes element 0; an unknown
     * period type yields an empty string for both.
     */
    override fun fromDate(): String = when (mTypePeriod) {
        TYPE_CURRENT_MONTH -> Utils.getDatePeriodCurrentMoth()[1]
        TYPE_PREVIOUS_MONTH -> Utils.getDatePeriodPreviewMoth()[1]
        else -> ""
    }

    override fun toDate(): String = when (mTypePeriod) {
        TYPE_CURRENT_MONTH -> Utils.getDatePeriodCurrentMoth()[0]
        TYPE_PREVIOUS_MONTH -> Utils.getDatePeriodPreviewMoth()[0]
        else -> ""
    }

    override fun showIssueChartData(data: Map<Int, Float>) {
        initIssueChart(data)
        // The content alpha is set to fully opaque only once issue data arrives. The summary shown
        // here includes only the placeholders that earlier callbacks have already filled.
        binding.llContent.alpha = 1f
        binding.statsSummary.tvSummary.text = summaryStats
    }

    override fun showProductiveDayChartData(data: Map<String, Float>) {
        initWorkChart(data)
    }

    override fun showCurrentMonthChartData(data: Map<String, Float>) {
        initProjectsChart(data)
    }

    /**
     * Intentionally empty: raw entries are not displayed by this screen.
     */
    override fun showTimeReport(entries: List<TimeEntry>) {}

    /**
     * Builds the weekday chart from a map keyed by full localized weekday names, as produced by
     * DateFormatSymbols for the app locale. Days missing from the map get a zero-height bar so the
     * axis always shows the same days. It also records the busiest day for the summary and the
     * best-day labels.
     */
    private fun initWorkChart(stats: Map<String, Float>) {
        val myTooltip: Tooltip?
        val chartLabelsColor: Int
        val myGradientStartColor: Int
        val myGradientEndColor: Int
        val myBarColor: Int
        val myTooltipBackground: Int

        val weekdaySymbols: Array<String>
        val shortWeekdaySYmbols: Array<String>

        var maxWorkDay: String
        var bestHours: Float

        myTooltip = Tooltip(activity)
        chartLabelsColor = requireActivity().colorAttr(R.attr.textSecondaryColor)
        myGradientStartColor = requireActivity().colorAttr(R.attr.chartGradientStart)
        myGradientEndColor = requireActivity().colorAttr(R.attr.chartGradientEnd)
        myBarColor = Color.parseColor("#00e676")
        myTooltipBackground = Color.parseColor("#f39c12")
        myTooltip.setBackgroundColor(myTooltipBackground)

        val locale = Utils.getCurrentLocale(requireContext())
        val dateFormatSymbols = DateFormatSymbols(locale)
        // DateFormatSymbols arrays are indexed by Calendar day constants. Index 0 is empty, 1 is
        // Sunday and 7 is Saturday, so the loop below yields six bars from Saturday to Monday.
        weekdaySymbols = dateFormatSymbols.weekdays
        shortWeekdaySYmbols = dateFormatSymbols.shortWeekdays

        var max = 0f
        maxWorkDay = ""
        bestHours = max

        val barSet = BarSet()
        // From the last weekday down to index 2; index 1 (Sunday) is left out
        for (i in weekdaySymbols.size - 1 downTo Calendar.MONDAY) {
            val fullDay = weekdaySymbols[i]
            if (stats.containsKey(fullDay)) {
                val day = shortWeekdaySYmbols[i]
                val bar = Bar(day, stats[fullDay] ?: 0.0f)
                bar.color = myBarColor
                barSet.addBar(bar)
                // Strict comparison keeps the first maximum met. Because the loop runs backwards,
                // ties go to the later weekday: with Monday=5 and Friday=5, Friday wins. With no
                // hours at all, maxWorkDay stays "" and bestHours stays 0.
                if ((stats[fullDay] ?: 0.0f) > max) {
                    max = stats[fullDay] ?: 0.0f
                    bestHours = max
                    maxWorkDay = fullDay
                }
            } else {
                val day = shortWeekdaySYmbols[i]
                val bar = Bar(day, 0.0f)
                bar.color = myBarColor
                barSet.addBar(bar)
            }
        }
        barSet.setGradientColor(
            intArrayOf(myGradientStartColor, myGradientEndColor),
            floatArrayOf(0f, 1f))

        with(binding.chartWorkday) {
            with(chartWork) {
                reset()
                addData(barSet)

                setBarSpacing(Tools.fromDpToPx(4f))
                setBorderSpacing(0)

                setXAxis(false)
                setYAxis(false)
                setXLabels(AxisRenderer.LabelPosition.NONE)

                setLabelsColor(chartLabelsColor)

                notifyDataUpdate()
                show(Animation())
            }

            tvBestHours.text = bestHours.spentHours()
        }

        // Fills the busiest-day placeholder; an empty day name is substituted when nothing was
        // logged.
        summaryStats = summaryStats.replace("_total#day_", maxWorkDay)
        binding.chartWorkday.tvBestWorkDay.text = maxWorkDay
    }

    /**
     * Builds the issue chart from hours per issue id. The first entry of the sorted map is
     * reported as the maximum and the last as the minimum, so both depend on the order MapUtil
     * returns. At most TOP_HARD_ISSUES bars are drawn, each labelled "#id".
     */
    private fun initIssueChart(stats: Map<Int, Float>) {
        val myGradientStartColor = requireActivity().colorAttr(R.attr.chartGradientStart)
        val myGradientEndColor = requireActivity().colorAttr(R.attr.chartGradientEnd)
        val myBarColor = Color.parseColor("#00e676")
        val sortedMap: Map<Int, Float>
        var issuesMax: String
        var issueMaxHours: Float
        var issuesMin: String
        var issueMinHours: Float
        sortedMap = MapUtil.sortByComparator1(stats, false)

        with(BarSet()) barSet@{
            // chunked(8).firstOrNull() takes the first eight entries; for example, 11 issues give
            // 8 bars. An empty map gives no chunk, and orEmpty() turns that into zero bars.
            for ((key, value) in sortedMap.entries.chunked(TOP_HARD_ISSUES).firstOrNull().orEmpty()) {
                val bar = Bar("#$key", value ?: 0.0f)
                bar.color = myBarColor
                addBar(bar)
            }

            sortedMap.entries.lastOrNull()?.let {
                issueMinHours = sortedMap[it.key] ?: 0.0f
                issuesMin = "#${it.key}"
            } ?: run {
                issueMinHours = 0.0f
                issuesMin = ""
            }

            sortedMap.entries.firstOrNull()?.let {
                issueMaxHours = sortedMap[it.key] ?: 0.0f
                issuesMax = "#${it.key}"
            } ?: run {
                issueMaxHours = 0.0f
                issuesMax = ""
            }

            setGradientColor(
                intArrayOf(myGradientStartColor, myGradientEndColor),
                floatArrayOf(0f, 1f))

            // Here entries belongs to the BarSet being built, so the chart is only reset and
            // redrawn when at least one bar was added. With an empty map the previous chart
            // content stays on screen.
            if (entries != null && entries.isNotEmpty()) {
                with(binding.statsIssue.chartIssues) {
                    reset()
                    addData(this@barSet)

                    setBarSpacing(Tools.fromDpToPx(4f))
                    setBorderSpacing(0)

                    setXAxis(false)
                    setYAxis(false)

                    setLabelsColor(requireActivity().colorAttr(R.attr.textSecondaryColor))
                    setXLabels(AxisRenderer.LabelPosition.NONE)

                    notifyDataUpdate()
                    show(Animation())
                }
            }
        }

        with(binding.statsIssue) {
            tvHardIssueHoursMax.text = issueMaxHours.spentHours()
            tvHardMaxIssue.text = issuesMax
            tvHardIssueHoursMin.text = issueMinHours.spentHours()
            tvHardMinIssue.text = issuesMin
        }

        // The issue count uses every issue in stats, not just the charted ones.
        summaryStats = summaryStats.replace("_total#issue_", stats.size.toString())
        summaryStats = summaryStats.replace("_max#issue_", issuesMax)
        summaryStats = summaryStats.replace("_max#issue#time_", issueMaxHours.spentHours())
        summaryStats = summaryStats.replace("_min#issue_", issuesMin)
        summaryStats = summaryStats.replace("_min#issue#time_", issueMinHours.spentHours())

        with(binding.statsIssue) {
            // data[0] is the single BarSet added above. Stripping "#" from the bar label recovers
            // the issue id passed to IssueDetailActivity.
            chartIssues.setOnEntryClickListener { _, entryIndex, _ ->
                val label: String = chartIssues.data[0].getEntry(entryIndex).label
                IssueDetailActivity.start(requireActivity(), label.replace("#", ""), null)
            }
        }
    }

    /**
     * Builds the project chart and a text legend from hours per project name. Every project gets a
     * bar and a legend line "letter) name - hours hour-label", and all values are summed into the
     * total.
     */
    private fun initProjectsChart(stats: Map<String, Float>) {
        var myGradientStartColor: Int
        var myGradientEndColor: Int

        var projectTime: StringBuilder
        var letters: String
        var numForm: NumberFormat

        var sortedMap: Map<String, Float>
        var projectTitle: String
        var projectHours: Float
        var totalHours: Float

        myGradientStartColor = requireActivity().colorAttr(R.attr.chartGradientStart)
        myGradientEndColor = requireActivity().colorAttr(R.attr.chartGradientEnd)

        with(BarSet()) barSet@{
            projectHours = 0f
            totalHours = 0f
            projectTime = StringBuilder()
            // The 52 bar labels are the lowercase a–z followed by a–z uppercased in the default
            // locale; for example, a Turkish locale turns i into İ.
            letters = Locale.getDefault()
                .let { "abcdefghijklmnopqrstuvwxyz"
                    .uppercase(it) }
                .let { "abcdefghijklmnopqrstuvwxyz$it" }

            sortedMap = MapUtil.sortByComparator(stats, false)

            numForm = DecimalFormat("#0.00")

            sortedMap.entries.forEachIndexed { index, (key, value) ->
                Bar(letters.getOrNull(index)?.toString() ?: index.toString(), value).let { bar ->
                    bar.color = Color.parseColor("#00e676")
                    addBar(bar)

                    projectTime.append(letters.getOrNull(index)).append(") ")
                        .append(key).append(" - ").append(value.spentHours())
                        .append(" ").append(string(R.string.profile_hour)).append("\n")

                    // Accumulates the total shown in tvProjectHours and the summary; for example,
                    // A=3 and B=1.5 give 4.5.
                    totalHours += value
                }
            }

            // The first sorted entry is treated as the top project. An empty map yields an empty
            // title and 0 hours.
            sortedMap.entries.firstOrNull()?.let {
                projectTitle = it.key ?: ""
                sortedMap.entries.first().value.let { value ->
                    projectHours = value ?: 0.0f
                }
            } ?: run {
                projectTitle = ""
                projectHours = 0.0f
            }

            setGradientColor(
                intArrayOf(myGradientStartColor, myGradientEndColor),
                floatArrayOf(0f, 1f))

            with(binding.chartProjects) {
                tvProjects.text = projectTime.toString()
                tvProjectHours.text = totalHours.spentHours()
                with(chartProjects) {
                    reset()
                    addData(this@barSet)

                    setBarSpacing(Tools.fromDpToPx(4f))
                    setBorderSpacing(0)

                    setXAxis(false)
                    setYAxis(false)

                    // Unlike the other two charts, this one shows X labels, because the letters
                    // link each bar to the legend text.
                    setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
                    setYLabels(AxisRenderer.LabelPosition.NONE)

                    setLabelsColor(requireActivity().colorAttr(R.attr.textSecondaryColor))

                    notifyDataUpdate()
                    show(Animation())
                }
            }
        }

        summaryStats = summaryStats.replace("_total#time_", totalHours.spentHours())
        summaryStats = summaryStats.replace("_total#project_", sortedMap.size.toString())
        summaryStats = summaryStats.replace("_max#project_", projectTitle)
        // This placeholder is formatted with DecimalFormat "#0.00" rather than spentHours, so 3
        // hours becomes "3.00" with the default locale's decimal separator.
        summaryStats = summaryStats.replace("_max#project#time_", numForm.format(projectHours))
    }

    override fun onRefresh() {
        // Reloading the template first lets the next round of chart callbacks fill the
        // placeholders again.
        summaryStats = getString(R.string.stats_summary_description)
        presenter.onRefresh()
    }

    override fun onStop() {
        // The presenter is stopped before the fragment's own onStop runs.
        presenter.onStop()
        super.onStop()
    }

    companion object {

        private const val STATISTICS_TYPE = "stats_type"

        /**
         * These are mutable and exposed as Java fields; setUI and the date callbacks compare
         * against their current values.
         */
        @JvmField
        var TYPE_CURRENT_MONTH: Int = 0

        @JvmField
        var TYPE_PREVIOUS_MONTH: Int = 1

        @JvmStatic
        fun newInstance(type: Int) = StatisticsFragment().apply {
            Bundle().apply { putInt(STATISTICS_TYPE, type) }.let { arguments = it }
        }
    }
}
