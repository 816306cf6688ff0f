/*
 * Shows time statistics for one project: summary tiles in a grid, a bar chart of hours per member,
 * a pie chart of hours per activity and a line chart of hours per day. setUI sets up the grid and
 * then calls onRefresh, which clears the tiles and asks the presenter to load data. Results come
 * back through the IProjectStatistic callbacks, and each callback fills one chart. The tile
 * adapter is shared by showProjectTeam and initTeamChart, which append tiles to it, and by the
 * click handler, which picks a screen from the tile's icon.
 */
package com.velvovex.redmine.view.activity

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.db.chart.animation.Animation
import com.db.chart.model.Bar
import com.db.chart.model.BarSet
import com.db.chart.model.LineSet
import com.db.chart.renderer.AxisRenderer
import com.db.chart.util.Tools
import com.velvovex.redmine.R
import com.velvovex.redmine.databinding.ActivityProjectStatsBinding
import com.velvovex.redmine.domain.dto.memberships.Membership
import com.velvovex.redmine.domain.dto.stats.StatGridItem
import com.velvovex.redmine.domain.dto.time_entry.TimeEntry
import com.velvovex.redmine.other.Utils
import com.velvovex.redmine.other.animateViewAppearing
import com.velvovex.redmine.other.chart.PieChartBean
import com.velvovex.redmine.other.extensions.colorAttr
import com.velvovex.redmine.other.extensions.dateFormatted
import com.velvovex.redmine.other.extensions.randomColor
import com.velvovex.redmine.other.extensions.spentHours
import com.velvovex.redmine.other.extensions.string
import com.velvovex.redmine.other.extensions.visible
import com.velvovex.redmine.presenter.ProjectStatsPresenter
import com.velvovex.redmine.view.adapter.ProjectDetailStatsAdapter
import java.text.DecimalFormat

class ProjectStatisticActivity :
    BaseActivity<ActivityProjectStatsBinding>(),
    ProjectStatsPresenter.IProjectStatistic {

    override val isHomeAsUpEnabled = true
    /**
     * Starts empty. Tiles are only appended during a load, so onRefresh must clear it first or a
     * reload would duplicate them.
     */
    private val adapter = ProjectDetailStatsAdapter(arrayListOf())
    /**
     * Created with this activity as its view and stopped in onStop.
     */
    private val presenter = ProjectStatsPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater): ActivityProjectStatsBinding {
        return ActivityProjectStatsBinding.inflate(inflater)
    }

    override fun setUI(savedInstanceState: Bundle?) {
        super.setUI(savedInstanceState)

        // Falls back to the generic statistics title when the intent carries no project name.
        binding.toolbarTitle.text = projectName() ?: getString(R.string.activity_statistics)
        // The grid must have its adapter before onRefresh, so tiles added by callbacks are
        // displayed.
        initRecyclerView()
        onRefresh()
    }

    override fun onStop() {
        // Stops the presenter before the activity's own stop handling runs.
        presenter.onStop()
        super.onStop()
    }

    override fun showLoading() {
        binding.progress.visible(true)
    }

    override fun hideLoading() {
        binding.progress.visible(false)
    }

    override fun projectId(): String? {
        // Returns null when the extra is absent. The same value is passed to the screens opened
        // from the tiles.
        return intent.getStringExtra("bundle_project_id")
    }

    override fun projectName(): String? {
        return intent.getStringExtra("bundle_project_name")
    }

    /**
     * Always null here, as is toDate, so no date bounds are supplied from this screen.
     */
    override fun fromDate(): String? {
        return null
    }

    override fun toDate(): String? {
        return null
    }

    override fun showStatsList(list: List<TimeEntry>) {
    }

    override fun showProjectTeam(team: List<Membership>) {
        // Only the size of this list is used. A membership without a user still counts, so three
        // memberships give the tile text "3".
        val names = team.map { it.user?.name }
        adapter.addData(StatGridItem(R.drawable.ic_team, R.string.project_stats_hint_team, "${names.size}"))
    }

    override fun showUsersStatsTime(map: Map<String, Double>) {
        Log.i("StatsCSV",map.toString())
        initTeamChart(map)
        // The team and line charts animate in together once the root layout has appeared.
        binding.rootLayout.animateViewAppearing {
            binding.chartTeam.show(Animation())
            binding.lineChart.show(Animation())
        }
    }

    override fun showActivityStats(map: Map<String, Double>) {
        Log.i("StatsCSV", map.toString())
        initActivityChart(map)
    }

    override fun showTimeDayStats(map: Map<String, Double>) {
        Log.i("Date time", map.toString())
        initProjectIntensiveChart(map)
    }

    override fun showEmptyStats() {

    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@ProjectStatisticActivity, Utils.calculateNoOfColumns(this@ProjectStatisticActivity))
            adapter = this@ProjectStatisticActivity.adapter
        }
        // Chooses the target screen by the tile's icon. The team tile opens membership selection,
        // the time tile opens the project's time entries, and any other icon does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.getItem(position).icon) {
                R.drawable.ic_team -> SelectMembershipsActivity.start(this@ProjectStatisticActivity, projectId(), true)
                R.drawable.ic_time -> TimeEntriesActivity.start(this@ProjectStatisticActivity, null, projectId())
            }
        }
    }

    private fun initProjectIntensiveChart(stats: Map<String, Double>) = with(binding) {
        val gradientStart = colorAttr(R.attr.chartGradientStart)
        val gradientEnd = colorAttr(R.attr.chartGradientEnd)

        val dataset = LineSet(arrayOf(), floatArrayOf())
        // Adds one point per entry, in the map's iteration order. The first and last keys are
        // converted from yyyy-MM-dd to dd.MM.yyyy for the range labels.
        stats.entries.forEachIndexed { idx, entry ->
            dataset.addPoint(entry.key, entry.value.toFloat())
            // With a single entry the index is both 0 and size-1, but `when` takes the first
            // match, so only the start date is set. An empty map leaves both labels unchanged.
            when (idx) {
                0 -> tvStartDate.text = dateFormatted(entry.key, "yyyy-MM-dd", "dd.MM.yyyy")
                stats.entries.size - 1 -> tvEndDate.text = dateFormatted(entry.key, "yyyy-MM-dd", "dd.MM.yyyy")
            }
        }
        dataset.run {
            setGradientFill(intArrayOf(gradientStart, gradientEnd), floatArrayOf(0.0f, 1.0f))
            setDotsRadius(4f)
            thickness = 2f
            setDotsStrokeThickness(2f)
        }

        // Resetting before addData keeps repeated calls from stacking datasets.
        lineChart.reset()
        lineChart.addData(dataset)
        lineChart.setXLabels(AxisRenderer.LabelPosition.NONE)
        lineChart.setYLabels(AxisRenderer.LabelPosition.NONE)

    }

    private fun initTeamChart(stats: Map<String, Double>) = with(binding) {
        val gradientStart = colorAttr(R.attr.chartGradientStart)
        val gradientEnd = colorAttr(R.attr.chartGradientEnd)

        val barSet = BarSet()
        // Bars are labelled a, b, c...; the legend text maps each letter to a member
        val abc = "abcdefghijklmnopqrstuvwxyz".toCharArray()
        var totalHours = 0f
        val strBuild = StringBuilder()
        stats.entries.forEachIndexed { idx, entry ->
            val shortName = abc[idx % abc.size].toString() + if (idx >= abc.size) (idx / abc.size).toString() else ""
            Bar(shortName, entry.value.toFloat()).apply {
                color = Color.parseColor("#00e676")
                barSet.addBar(this)
            }
            // Legend lines look like "a) name - hours unit", one per bar, matching the bar labels.
            strBuild.append(shortName).append(") ").append(entry.key)
                .append(" - ").append(spentHours(entry.value)).append(" ").append(string(R.string.profile_hour))
                .append("\n")
            // Summed as a float to feed the total-hours tile below.
            totalHours += entry.value.toFloat()
        }
        barSet.setGradientColor(intArrayOf(gradientStart, gradientEnd), floatArrayOf(0.0f, 1.0f))
        tvTeams.text = strBuild

        chartTeam.reset()
        chartTeam.addData(barSet)
        chartTeam.setBarSpacing(Tools.fromDpToPx(4f))
        chartTeam.setBorderSpacing(0)
            .setXAxis(false)
            .setYAxis(false)
            .setXLabels(AxisRenderer.LabelPosition.OUTSIDE)
            .setYLabels(AxisRenderer.LabelPosition.NONE)
            .setLabelsColor(Color.parseColor("#babfbf"))

        // Each call appends another time tile. Only onRefresh removes earlier ones.
        adapter.addData(StatGridItem(R.drawable.ic_time, R.string.project_stats_hint_hours, spentHours(totalHours)))
    }

    private fun initActivityChart(stats: Map<String, Double>) = with(binding) {
        // Clears old legend rows so a repeated callback does not duplicate them.
        if (binding.llChartActivity.childCount > 0) binding.llChartActivity.removeAllViews()
        val number = DecimalFormat("#0.00")
        val datas = ArrayList<PieChartBean>()
        val pieChartColor = resources.getIntArray(R.array.pie_chart)
        var i = 0
        stats.keys.forEach { key ->
            val color = if (i < pieChartColor.size - 1) {
                pieChartColor[i]
            } else {
                randomColor()
            }
            // The non-null assertion holds because the key is taken from this same map's keys.
            val value = stats[key]!!.toFloat()
            datas.add(PieChartBean(color, value, key))
            // Formatted to two decimals, so 1.5 becomes "1.50".
            val hour = number.format(stats[key])
            binding.llChartActivity.addView(getLegendView(color, "$key - $hour ${getString(R.string.profile_hour)}"))
            i++
        }
        binding.chartActivity1.datas = datas
    }

    private fun getLegendView(color: Int, name: String): View {
        // Inflated without a parent. The caller attaches it to llChartActivity.
        val view = layoutInflater.inflate(R.layout.el_pie_chart_legend, null)
        val colorView = view.findViewById<View>(R.id.legend_color)
        val nameView = view.findViewById<TextView>(R.id.legend_name)

        colorView.setBackgroundColor(color)
        nameView.text = name

        return view
    }

    private fun onRefresh() {
        // Clears the tiles before the presenter reloads, since the team and time callbacks only
        // append.
        adapter.setNewInstance(arrayListOf())
        presenter.onRefreshData()
    }
}
