// Stands in for WilliamChart 2.5's com.db.chart.model.LineSet (not served by any registry here):
// a small replacement written for this project, with only the members the app uses.
package com.db.chart.model;

/** Points of a line chart. */
public class LineSet extends ChartSet {

    private float thickness = 1f;
    private float dotsRadius;
    private float dotsStrokeThickness;

    public LineSet(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) addPoint(labels[i], values[i]);
    }

    public void addPoint(String label, float value) {
        addEntry(new ChartEntry(label, value));
    }

    /** Fills the area under the line with a gradient from top to bottom. */
    public void setGradientFill(int[] colors, float[] positions) {
        setGradient(colors, positions);
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public float getDotsRadius() {
        return dotsRadius;
    }

    public void setDotsRadius(float radius) {
        dotsRadius = radius;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }

    public void setDotsStrokeThickness(float thickness) {
        dotsStrokeThickness = thickness;
    }
}
