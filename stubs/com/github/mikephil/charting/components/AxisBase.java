/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase, used by this
 * project's build. Holds the styling both axes share, read by the stand-in LineChart.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {

    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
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

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
