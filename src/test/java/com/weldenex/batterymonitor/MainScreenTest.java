/*
 * Drives the main screen's three pages and its buttons. It covers the fill animations that restart
 * on a page change, and the battery page's charge figure, or dashes when no status exists. It also
 * checks the consumption page's time-left estimates and their text format, the buttons that lead
 * to settings, about and the system's battery usage screen, and the maker's banner giving way once
 * the ad answers. Native graphics are needed because several checks count drawn pixels.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.emptiesWhileIdling;
import static com.weldenex.batterymonitor.AppDriver.filledPixels;
import static com.weldenex.batterymonitor.AppDriver.idle;
import static com.weldenex.batterymonitor.AppDriver.idleFor;
import static com.weldenex.batterymonitor.AppDriver.launchMain;
import static com.weldenex.batterymonitor.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldenex.batterymonitor.about.AboutActivity_;
import com.weldenex.batterymonitor.ui.activities.SettingsActivity_;
import com.weldenex.batterymonitor.ui.fragments.ConsumptionFragment_;
import com.weldenex.batterymonitor.utils.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void pageChangeReplaysBatteryFillAndChartIcons() {
        MainActivity_ main = launchMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Five seconds of looper time let the opening fill animations finish before any pixels are
        // counted.
        idleFor(5000);
        View batteryFill = main.findViewById(R.id.fillableLoader);
        View chartIcon = main.findViewById(R.id.fl_battery);
        assertTrue(filledPixels(chartIcon) > 0);

        // The page jumps without smooth scrolling; the chart icon's fill must then restart from
        // empty, which emptiesWhileIdling catches by drawing after each queued task.
        pager.setCurrentItem(1, false);
        assertTrue(emptiesWhileIdling(chartIcon));

        idleFor(5000);
        // The battery fill is complete again before the switch back to page 0 restarts it.
        assertTrue(filledPixels(batteryFill) > 0);
        pager.setCurrentItem(0, false);
        assertTrue(emptiesWhileIdling(batteryFill));
    }

    @Test
    public void batteryTabShowsChargeInMahOrDashesWithoutAStatus() {
        // The platform's power profile gives 1000 mAh; the device stand-in reports 80 %.
        assertEquals("800 mAh", text(launchMain().getWindow().getDecorView(), R.id.tv_capacity));

        // Robolectric keeps sticky broadcasts in a private map of its instrumentation shadow;
        // emptying that map means the next screen finds no battery status, so every figure shows a
        // dash.
        Map<String, Intent> sticky = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "stickyIntents");
        sticky.clear();
        // A fresh launch is needed because the first screen has already read the status.
        View root = launchMain().getWindow().getDecorView();
        assertEquals("- ºC", text(root, R.id.tv_temperature));
        assertEquals("- V", text(root, R.id.tv_voltage));
        assertEquals("- mAh", text(root, R.id.tv_capacity));
    }

    @Test
    public void consumptionTabGivesTheTimeLeftPerUse() {
        MainActivity_ main = launchMain();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Lets the consumption page fill in its texts after the page switch.
        idle();
        // Wifi: 3.92 × 34 = 133.28 minutes, shown as 2h 13m.
        View root = main.getWindow().getDecorView();
        // 80 % of 1000 mAh is 34 units of 2300 mAh: wifi 3.92 * 34, sleep 75.51 * 34, map 0.75 * 34 minutes.
        assertEquals("2h 13m", text(root, R.id.tv_wifi));
        // Sleep: 75.51 × 34 = 2567.34 minutes; 1440 of them make a day, and the remaining 1127 are
        // 18h 47m.
        assertEquals("1d 18h 47m", text(root, R.id.tv_sleep));
        // Map: 0.75 × 34 = 25.5 minutes comes out as 25m, so the fraction is dropped, not rounded
        // up.
        assertEquals("25m", text(root, R.id.tv_map));
    }

    @Test
    public void timesAreFormattedAtTheirUnitEdges() {
        TextView tv = new TextView(AppDriver.app());
        // The fragment is used without being attached, so setTime needs nothing but the view it is
        // given.
        ConsumptionFragment_ consumption = new ConsumptionFragment_();
        // The edge cases: 0 gives an empty string, a whole hour or day keeps its trailing space
        // and drops the zero unit after it, and 1500 is one day plus 60 minutes, shown as 1d 1h
        // with no minutes.
        int[] minutes = {0, 59, 60, 61, 1440, 1500};
        String[] expected = {"", "59m", "1h ", "1h 1m", "1d ", "1d 1h "};
        for (int i = 0; i < minutes.length; i++) {
            consumption.setTime(tv, minutes[i]);
            assertEquals(expected[i], tv.getText().toString());
            // The notification's formatter must produce the same text as the consumption page.
            assertEquals(expected[i], Notification.getTime(minutes[i]));
        }
    }

    @Test
    public void buttonsOpenSettingsAndAboutThroughTheInterstitialAndBatteryUsage() {
        MainActivity_ main = launchMain();
        // The interstitial is loaded when the screen opens; pressing settings shows it, after
        // which it no longer counts as loaded.
        assertTrue(main.interstitial.isLoaded());
        main.findViewById(R.id.bt_settings).performClick();
        assertFalse(main.interstitial.isLoaded());
        assertEquals(SettingsActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Leaving for settings or about finishes the main screen instead of keeping it on the back
        // stack.
        assertTrue(main.isFinishing());

        main = launchMain();
        main.findViewById(R.id.bt_information).performClick();
        assertEquals(AboutActivity_.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        main = launchMain();
        main.findViewById(R.id.bt_android).performClick();
        // The Android button opens the system's battery usage summary by its action, not through a
        // component of this app.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void makersBannerShowsUntilTheAdAnswers() {
        // Created but not yet shown, so no animation frame moves the clock past the ad's delay.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).create().start().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_zennefen_banner).getVisibility());
        // The maker's banner fragment shows one of its banners.
        assertNotNull(((ImageView) main.getFragmentManager().findFragmentById(R.id.fragment_zennefen_ad).getView()).getDrawable());
        // Three seconds cover the ad's delay, and the extra idle runs whatever the ad's answer
        // posts.
        idleFor(3000);
        idle();
        // Once the ad has answered, the maker's banner is gone and the ad banners stay shown.
        assertEquals(View.GONE, main.findViewById(R.id.rl_zennefen_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_banners).getVisibility());
    }
}
