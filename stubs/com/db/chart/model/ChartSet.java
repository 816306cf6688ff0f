// Stands in for WilliamChart 2.5's com.db.chart.model.ChartSet (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.model;

import java.util.ArrayList;

/** The entries of one data set of a chart, in display order. */
public abstract class ChartSet {

    private final ArrayList<ChartEntry> entries = new ArrayList<>();
    private int[] gradientColors;
    private float[] gradientPositions;

    protected void addEntry(ChartEntry entry) {
        entries.add(entry);
    }

    public ArrayList<ChartEntry> getEntries() {
        return entries;
    }

    public ChartEntry getEntry(int index) {
        return entries.get(index);
    }

    protected void setGradient(int[] colors, float[] positions) {
        gradientColors = colors;
        gradientPositions = positions;
    }

    /** Colours of the gradient fill, or null when none was set. */
    public int[] getGradientColors() {
        return gradientColors;
    }

    public float[] getGradientPositions() {
        return gradientPositions;
    }
}
