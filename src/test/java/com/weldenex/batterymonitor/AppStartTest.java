/*
 * Covers the app from launch onwards: the splash hands over to a main screen with three pages and
 * live battery figures, start-up schedules the sampling alarm and drops old samples, and unpaid
 * billing leaves the free version in place. Each test starts from the test application, with its
 * first battery status and the alarm it schedules at start.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.app;
import static com.weldenex.batterymonitor.AppDriver.idle;
import static com.weldenex.batterymonitor.AppDriver.launchMain;
import static com.weldenex.batterymonitor.AppDriver.nextStartedActivity;
import static com.weldenex.batterymonitor.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.database.repositories.DataRepository;
import com.weldenex.batterymonitor.ui.activities.SplashActivity_;
import com.weldenex.batterymonitor.utils.StatusBattery;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainScreenWithThreeTabsAndTheBattery() throws Exception {
        assertTrue(app() instanceof BatteryMonitorApplication_);
        // Launching through the manifest's launcher intent checks that the splash is the declared
        // entry point.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launch).setup().get();
        // Id 1 is the permanent battery notification, and it is already posted while the splash is
        // showing.
        assertNotNull(AppDriver.notification(1));

        // The splash's timer runs on its own thread, outside the paused main looper, so the helper
        // polls for up to 10 seconds (100 × 100 ms).
        Intent next = nextStartedActivity(splash);
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        idle();

        assertEquals(3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The tab layout's first child holds one view per tab; the third tab is drawn as an icon
        // rather than text, so its drawable must be set.
        ViewGroup tabStrip = (ViewGroup) ((SmartTabLayout) main.findViewById(R.id.smart_tab_layout)).getChildAt(0);
        assertEquals(3, tabStrip.getChildCount());
        assertNotNull(((ImageView) tabStrip.getChildAt(2)).getDrawable());
        View root = main.getWindow().getDecorView();
        // The platform reports temperature in tenths of a degree and voltage in millivolts, shown
        // here with one decimal; for example 4150 mV rounds to 4.2 V.
        assertEquals("31.2 ºC", text(root, R.id.tv_temperature));
        assertEquals("4.2 V", text(root, R.id.tv_voltage));
    }

    @Test
    public void startSchedulesOneAlarmAndKeepsSamplesFromMidnightSevenDaysAgo() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Only one repeating alarm may exist after start, and it uses the interval the application
        // declares.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(BatteryMonitorApplication.BATTERY_ALARM_TIME, alarms.peekNextScheduledAlarm().getIntervalMs());
        idle();
        // The alarm fired once at once: one sample.
        assertEquals(1, DataRepository.count());

        // Local midnight seven days before today; the two samples below sit one millisecond either
        // side of it.
        long cutoff = new DateTime().withTimeAtStartOfDay().minusDays(7).getMillis();
        new Data(50, 300, 4000, StatusBattery.BATTERY_STATUS_DISCHARGING, cutoff - 1).save();
        new Data(50, 300, 4000, StatusBattery.BATTERY_STATUS_DISCHARGING, cutoff).save();
        // As on the next start: it stacks no second alarm.
        BatteryMonitorApplication.batteryAlarm();
        idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, DataRepository.count());
        // The range from 0 to the cutoff must be empty, so nothing older than the cutoff survives
        // the second start.
        assertTrue(DataRepository.findBetweenDates(0, cutoff).isEmpty());
    }

    @Test
    public void unpaidBillingKeepsPremiumOffAndBannersShown() {
        // With no purchase reported, premium stays off but the billing helper still exists, and
        // the main screen keeps its ad banners visible.
        assertFalse(BatteryMonitorApplication.premiumApp);
        assertNotNull(BatteryMonitorApplication.mHelper);
        assertEquals(View.VISIBLE, launchMain().findViewById(R.id.rl_banners).getVisibility());
    }
}
