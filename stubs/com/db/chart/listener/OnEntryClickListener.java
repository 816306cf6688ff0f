// Stands in for WilliamChart 2.5's com.db.chart.listener.OnEntryClickListener (not served by any
// registry here): a small replacement written for this project.
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

    /** A click on entry {@code entryIndex} of set {@code setIndex}, drawn inside {@code rect}. */
    void onClick(int setIndex, int entryIndex, Rect rect);
}
