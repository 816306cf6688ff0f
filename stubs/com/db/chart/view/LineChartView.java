// Stands in for WilliamChart 2.5's com.db.chart.view.LineChartView (not served by any registry here):
// a small replacement written for this project.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.db.chart.model.ChartSet;
import com.db.chart.model.LineSet;

import java.util.ArrayList;

/**
 * Draws each {@link LineSet} as a line through its points with dots, the area under it filled with the
 * set's gradient. The line takes the gradient's first colour (black without a gradient).
 */
public class LineChartView extends ChartView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float max) {
        for (ChartSet set : getData()) {
            ArrayList<RectF> setRegions = new ArrayList<>();
            regions.add(setRegions);
            int count = set.getEntries().size();
            if (count == 0 || !(set instanceof LineSet)) continue;
            LineSet line = (LineSet) set;
            float[] xs = new float[count];
            float[] ys = new float[count];
            Path path = new Path();
            float half = slotSize(count, area) / 2;
            for (int e = 0; e < count; e++) {
                xs[e] = categoryCenter(e, count, area);
                ys[e] = area.bottom - area.height() * Math.max(0f, set.getEntry(e).getValue() / max) * progress;
                if (e == 0) path.moveTo(xs[e], ys[e]); else path.lineTo(xs[e], ys[e]);
                setRegions.add(new RectF(xs[e] - half, area.top, xs[e] + half, area.bottom));
            }
            int[] colors = set.getGradientColors();
            int color = colors == null ? Color.BLACK : colors[0];
            if (colors != null) {
                Path fill = new Path(path);
                fill.lineTo(xs[count - 1], area.bottom);
                fill.lineTo(xs[0], area.bottom);
                fill.close();
                fillPaint.setShader(new LinearGradient(0, area.top, 0, area.bottom, colors,
                        set.getGradientPositions(), Shader.TileMode.CLAMP));
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(color);
            linePaint.setStrokeWidth(line.getThickness());
            canvas.drawPath(path, linePaint);
            dotPaint.setColor(color);
            float radius = line.getDotsRadius() + line.getDotsStrokeThickness() / 2;
            if (radius > 0) {
                for (int e = 0; e < count; e++) canvas.drawCircle(xs[e], ys[e], radius, dotPaint);
            }
        }
    }
}
