// Stands in for WilliamChart 2.5's com.db.chart.view.BarChartView (not served by any registry here):
// a small replacement written for this project.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

/** Vertical bars, entry labels on the x axis. */
public class BarChartView extends BaseBarChartView {

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
