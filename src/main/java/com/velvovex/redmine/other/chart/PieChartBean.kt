package com.velvovex.redmine.other.chart

/** One slice of a [PieChartView]: its colour, its value and what it stands for. */
data class PieChartBean(val color: Int, val value: Float, val name: String)
