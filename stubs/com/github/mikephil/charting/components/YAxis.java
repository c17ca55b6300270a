/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis, used by this
 * project's build. Holds the y-axis styling read by the stand-in LineChart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
