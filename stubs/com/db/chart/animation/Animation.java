// Stands in for WilliamChart 2.5's com.db.chart.animation.Animation (not served by any registry here):
// a small replacement written for this project.
package com.db.chart.animation;

/** How a chart enters when shown: its values grow from zero over {@link #getDuration()}. */
public class Animation {

    private static final long DEFAULT_DURATION = 1000;

    public long getDuration() {
        return DEFAULT_DURATION;
    }
}
