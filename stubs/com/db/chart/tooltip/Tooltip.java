// Stands in for WilliamChart 2.5's com.db.chart.tooltip.Tooltip (not served by any registry here):
// a small replacement written for this project. The app only creates one and sets its background.
package com.db.chart.tooltip;

import android.content.Context;
import android.widget.RelativeLayout;

public class Tooltip extends RelativeLayout {

    public Tooltip(Context context) {
        super(context);
    }
}
