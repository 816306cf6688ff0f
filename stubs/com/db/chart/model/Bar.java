// Stands in for WilliamChart 2.5's com.db.chart.model.Bar (not served by any registry here):
// a small replacement written for this project.
package com.db.chart.model;

/** An entry of a {@link BarSet}. */
public class Bar extends ChartEntry {

    public Bar(String label, float value) {
        super(label, value);
    }
}
