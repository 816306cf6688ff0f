// Stands in for WilliamChart 2.5's com.db.chart.view.ChartView (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.db.chart.animation.Animation;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.ChartEntry;
import com.db.chart.model.ChartSet;
import com.db.chart.renderer.AxisRenderer.LabelPosition;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A chart of one or more {@link ChartSet}s: the entries go along the category axis (x, or y when
 * {@link #isHorizontal()}), their values along the other axis from zero to the largest value.
 * Nothing is drawn before {@link #show(Animation)}.
 */
public abstract class ChartView extends View {

    private static final float LABEL_TEXT_SP = 12f;
    private static final float LABEL_GAP_DP = 4f;

    private final ArrayList<ChartSet> data = new ArrayList<>();
    /** The area of every entry of every set, filled by {@link #drawData} for the click hit-test. */
    protected final ArrayList<ArrayList<RectF>> regions = new ArrayList<>();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private int borderSpacing;
    private boolean hasXAxis = true;
    private boolean hasYAxis = true;
    private LabelPosition xLabels = LabelPosition.OUTSIDE;
    private LabelPosition yLabels = LabelPosition.OUTSIDE;
    private boolean shown;
    /** How far the entry animation is (0..1); drawn values are multiplied by it. */
    protected float progress = 1f;
    private OnEntryClickListener entryClickListener;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        labelPaint.setTextSize(LABEL_TEXT_SP * getResources().getDisplayMetrics().scaledDensity);
        gap = LABEL_GAP_DP * density;
        axisPaint.setStrokeWidth(density);
        setLabelsColor(Color.GRAY);
    }

    /** Removes all sets. */
    public void reset() {
        data.clear();
        regions.clear();
        invalidate();
    }

    public void addData(ChartSet set) {
        data.add(set);
    }

    public ArrayList<ChartSet> getData() {
        return data;
    }

    public void notifyDataUpdate() {
        invalidate();
    }

    /** Shows the chart, its values growing from zero. */
    public void show(Animation animation) {
        shown = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animation.getDuration());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Space between the view's edges and the chart. */
    public ChartView setBorderSpacing(int spacing) {
        borderSpacing = spacing;
        return this;
    }

    public ChartView setXAxis(boolean hasAxis) {
        hasXAxis = hasAxis;
        return this;
    }

    public ChartView setYAxis(boolean hasAxis) {
        hasYAxis = hasAxis;
        return this;
    }

    public ChartView setXLabels(LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(LabelPosition position) {
        yLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        axisPaint.setColor(color);
        return this;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryClickListener = listener;
    }

    /** True when the entries go from bottom to top and the values from left to right. */
    protected boolean isHorizontal() {
        return false;
    }

    /** Space between the slots of two neighbouring entries. */
    protected float slotSpacing() {
        return 0f;
    }

    /** Length of one entry's slot along the category axis. */
    protected float slotSize(int count, RectF area) {
        float length = isHorizontal() ? area.height() : area.width();
        return Math.max(1f, (length - slotSpacing() * (count - 1)) / count);
    }

    /** Centre of entry {@code index}'s slot on the category axis. */
    protected float categoryCenter(int index, int count, RectF area) {
        float offset = index * (slotSize(count, area) + slotSpacing()) + slotSize(count, area) / 2;
        return isHorizontal() ? area.bottom - offset : area.left + offset;
    }

    /** Draws the sets inside {@code area}, values scaled from 0 to {@code max}, and fills {@link #regions}. */
    protected abstract void drawData(Canvas canvas, RectF area, float max);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        regions.clear();
        if (!shown || data.isEmpty() || data.get(0).getEntries().isEmpty()) return;

        float max = 0f;
        for (ChartSet set : data) {
            for (ChartEntry entry : set.getEntries()) max = Math.max(max, entry.getValue());
        }
        if (max <= 0f) max = 1f;
        List<String> categories = new ArrayList<>();
        for (ChartEntry entry : data.get(0).getEntries()) categories.add(entry.getLabel());
        List<String> values = Arrays.asList("0", new DecimalFormat("#.#").format(max));
        boolean horizontal = isHorizontal();
        List<String> left = horizontal ? categories : values;

        RectF area = new RectF(getPaddingLeft() + borderSpacing, getPaddingTop() + borderSpacing,
                getWidth() - getPaddingRight() - borderSpacing, getHeight() - getPaddingBottom() - borderSpacing);
        if (xLabels == LabelPosition.OUTSIDE) area.bottom -= labelPaint.descent() - labelPaint.ascent() + gap;
        if (yLabels == LabelPosition.OUTSIDE) {
            float widest = 0f;
            for (String text : left) widest = Math.max(widest, labelPaint.measureText(text == null ? "" : text));
            area.left += widest + gap;
        }
        if (area.width() <= 0 || area.height() <= 0) return;

        if (hasXAxis) canvas.drawLine(area.left, area.bottom, area.right, area.bottom, axisPaint);
        if (hasYAxis) canvas.drawLine(area.left, area.top, area.left, area.bottom, axisPaint);

        if (xLabels != LabelPosition.NONE) {
            float y = xLabels == LabelPosition.OUTSIDE
                    ? area.bottom + gap - labelPaint.ascent() : area.bottom - gap - labelPaint.descent();
            if (horizontal) {
                drawLabel(canvas, values.get(0), area.left, y, Paint.Align.LEFT);
                drawLabel(canvas, values.get(1), area.right, y, Paint.Align.RIGHT);
            } else {
                for (int i = 0; i < categories.size(); i++) {
                    drawLabel(canvas, categories.get(i), categoryCenter(i, categories.size(), area), y, Paint.Align.CENTER);
                }
            }
        }
        if (yLabels != LabelPosition.NONE) {
            boolean outside = yLabels == LabelPosition.OUTSIDE;
            float x = outside ? area.left - gap : area.left + gap;
            Paint.Align align = outside ? Paint.Align.RIGHT : Paint.Align.LEFT;
            if (horizontal) {
                float middle = (labelPaint.ascent() + labelPaint.descent()) / 2;
                for (int i = 0; i < categories.size(); i++) {
                    drawLabel(canvas, categories.get(i), x, categoryCenter(i, categories.size(), area) - middle, align);
                }
            } else {
                drawLabel(canvas, values.get(0), x, area.bottom - labelPaint.descent(), align);
                drawLabel(canvas, values.get(1), x, area.top - labelPaint.ascent(), align);
            }
        }

        drawData(canvas, area, max);
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, Paint.Align align) {
        if (text == null) return;
        labelPaint.setTextAlign(align);
        canvas.drawText(text, x, y, labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (entryClickListener == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            for (int s = 0; s < regions.size(); s++) {
                for (int e = 0; e < regions.get(s).size(); e++) {
                    RectF region = regions.get(s).get(e);
                    if (region.contains(event.getX(), event.getY())) {
                        Rect rect = new Rect();
                        region.round(rect);
                        performClick();
                        entryClickListener.onClick(s, e, rect);
                        return true;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
