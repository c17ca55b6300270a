/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend, used by this
 * project's build. Plain state only: the stand-in chart draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
