// Stands in for WilliamChart 2.5's com.db.chart.model.BarSet (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.model;

/** Bars of a bar chart. */
public class BarSet extends ChartSet {

    public void addBar(Bar bar) {
        addEntry(bar);
    }

    /** Fills every bar with a gradient along the value axis instead of the bar colours. */
    public void setGradientColor(int[] colors, float[] positions) {
        setGradient(colors, positions);
    }
}
