/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet, used by this
 * project's build: a labelled list of entries and the style its line is drawn in.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    // The caller's list is kept, not copied: entries it adds later are drawn too.
    private final List<Entry> entries;
    private final String label;

    private int color = Color.rgb(66, 133, 244);
    private float lineWidth = 1f;
    private float[] dashIntervals;
    private float dashPhase;
    private boolean drawValues = true;
    private boolean drawCubic;
    private int fillColor;
    private boolean drawFilled;
    private float circleRadius = 4f;
    private int fillAlpha = 60;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * Kept as given; MPAndroidChart caps the width at 10 dp and converts it to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /** Lengths and phase in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashIntervals = new float[] {lineLength, spaceLength};
        dashPhase = phase;
    }

    @Override
    public float[] getDashIntervals() {
        return dashIntervals;
    }

    @Override
    public float getDashPhase() {
        return dashPhase;
    }

    /** Stored only; the stand-in chart draws no value labels. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Stored only; the stand-in chart always draws straight segments. */
    public void setDrawCubic(boolean enabled) {
        drawCubic = enabled;
    }

    /** Stored only (the app passes a resource id); the fill is drawn in the line colour. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** Stored only; the stand-in chart draws no circles. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = Math.max(0, Math.min(255, alpha));
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }
}
