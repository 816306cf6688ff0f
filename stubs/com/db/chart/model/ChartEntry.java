// Stands in for WilliamChart 2.5's com.db.chart.model.ChartEntry (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.model;

import android.graphics.Color;

/** One labelled value of a {@link ChartSet}. */
public class ChartEntry {

    private final String label;
    private final float value;
    private int color = Color.BLACK;

    public ChartEntry(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
