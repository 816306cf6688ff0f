// Stands in for WilliamChart 2.5's com.db.chart.view.BaseBarChartView (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;

import java.util.ArrayList;

/** Draws each entry as a bar; the bars of several sets share the entry's slot side by side. */
public abstract class BaseBarChartView extends ChartView {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barSpacing;

    public BaseBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Space between the bars of two neighbouring entries. */
    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    @Override
    protected float slotSpacing() {
        return barSpacing;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float max) {
        boolean horizontal = isHorizontal();
        ArrayList<ChartSet> sets = getData();
        int count = sets.get(0).getEntries().size();
        float slot = slotSize(count, area);
        float barWidth = slot / sets.size();
        for (int s = 0; s < sets.size(); s++) {
            ChartSet set = sets.get(s);
            int[] colors = set.getGradientColors();
            barPaint.setShader(colors == null ? null : horizontal
                    ? new LinearGradient(area.left, 0, area.right, 0, colors, set.getGradientPositions(), Shader.TileMode.CLAMP)
                    : new LinearGradient(0, area.top, 0, area.bottom, colors, set.getGradientPositions(), Shader.TileMode.CLAMP));
            ArrayList<RectF> setRegions = new ArrayList<>();
            for (int e = 0; e < set.getEntries().size() && e < count; e++) {
                ChartEntry entry = set.getEntry(e);
                float start = categoryCenter(e, count, area) - slot / 2 + s * barWidth;
                float share = Math.max(0f, entry.getValue() / max) * progress;
                barPaint.setColor(entry.getColor());
                if (horizontal) {
                    canvas.drawRect(area.left, start, area.left + area.width() * share, start + barWidth, barPaint);
                    setRegions.add(new RectF(area.left, start, area.right, start + barWidth));
                } else {
                    canvas.drawRect(start, area.bottom - area.height() * share, start + barWidth, area.bottom, barPaint);
                    setRegions.add(new RectF(start, area.top, start + barWidth, area.bottom));
                }
            }
            regions.add(setRegions);
        }
    }
}
