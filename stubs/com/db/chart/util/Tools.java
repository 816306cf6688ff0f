// Stands in for WilliamChart 2.5's com.db.chart.util.Tools (not served by any registry here):
// a small replacement written for this project, with only the member the app uses.
package com.db.chart.util;

import android.content.res.Resources;

public final class Tools {

    private Tools() {
    }

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
