/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.ILineDataSet,
 * used by this project's build. Declares what the stand-in LineChart reads to draw a set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    /** {line, space} lengths in dp, or null for a solid line. */
    float[] getDashIntervals();

    /** Dash phase in dp. */
    float getDashPhase();

    boolean isDrawFilledEnabled();

    /** Alpha, 0 to 255, of the fill under the line. */
    int getFillAlpha();
}
