// Stands in for WilliamChart 2.5's com.db.chart.renderer.AxisRenderer (not served by any registry here):
// a small replacement written for this project; the app uses only its LabelPosition enum.
package com.db.chart.renderer;

public final class AxisRenderer {

    /** Where the labels of an axis go: none, outside the chart area, or inside it. */
    public enum LabelPosition { NONE, OUTSIDE, INSIDE }

    private AxisRenderer() {
    }
}
