package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.filledPixels;
import static com.weldenex.batterymonitor.AppDriver.emptiesWhileIdling;
import static com.weldenex.batterymonitor.AppDriver.idleFor;
import static com.weldenex.batterymonitor.AppDriver.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void pageChangeReplaysBatteryFillAndChartIcons() {
        MainActivity_ main = launchMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        idleFor(5000);
        View batteryFill = main.findViewById(R.id.fillableLoader);
        View chartIcon = main.findViewById(R.id.fl_battery);
        assertTrue(filledPixels(chartIcon) > 0);

        pager.setCurrentItem(1, false);
        assertTrue(emptiesWhileIdling(chartIcon));

        idleFor(5000);
        assertTrue(filledPixels(batteryFill) > 0);
        pager.setCurrentItem(0, false);
        assertTrue(emptiesWhileIdling(batteryFill));
    }
}
