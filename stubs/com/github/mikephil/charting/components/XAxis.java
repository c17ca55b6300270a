/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis, used by this
 * project's build. Holds the x-axis styling read by the stand-in LineChart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int spaceBetweenLabels = 4;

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
}
