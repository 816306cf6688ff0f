// Stands in for WilliamChart 2.5's com.db.chart.view.HorizontalBarChartView (not served by any
// registry here): a small replacement written for this project.
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

/** Horizontal bars, the first entry at the bottom, entry labels on the y axis. */
public class HorizontalBarChartView extends BaseBarChartView {

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
