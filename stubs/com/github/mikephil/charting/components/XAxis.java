/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, used by this
 * project's build. Holds the x-axis styling read by the stand-in LineChart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int spaceBetweenLabels = 4;
    private int textColor = Color.BLACK;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Stored only; the stand-in chart draws no grid lines. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Minimum number of x labels skipped between two drawn labels. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = Math.max(0, spaceCharacters);
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
