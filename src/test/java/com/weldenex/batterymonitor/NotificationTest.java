/*
 * Checks the two notifications that the alarm refreshes. Id 1 is the permanent one, with level,
 * temperature, voltage and a time estimate; id 2 is a tip to charge at a low level or to unplug at
 * full charge. Each Settings switch turns off only its own notification, and a tip posts once per
 * low or full case until the level leaves that case. The permanent one waits until some battery
 * status exists. Each test sets the status with AppDriver.battery before firing the alarm, which
 * reads it.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.app;
import static com.weldenex.batterymonitor.AppDriver.battery;
import static com.weldenex.batterymonitor.AppDriver.clearNotifications;
import static com.weldenex.batterymonitor.AppDriver.idle;
import static com.weldenex.batterymonitor.AppDriver.notification;
import static com.weldenex.batterymonitor.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.weldenex.batterymonitor.services.BatteryMonitorService_;
import com.weldenex.batterymonitor.ui.activities.SettingsActivity_;
import com.weldenex.batterymonitor.utils.BroadcastFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** The battery alarm fires, as the system does every 5 minutes. */
    private static void alarm() {
        app().sendBroadcast(new Intent(BroadcastFields.ZENNEFEN_BATTERY_MONITOR));
        idle();
    }

    @Test
    public void tipAtLowChargeThenAtFullCharge() {
        // At 10 % while discharging the tip asks to charge; at 100 % while charging it asks to
        // unplug.
        battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        assertEquals(app().getString(R.string.notification_charge_mobile_title), text(notification(2), R.id.tv_title));

        battery(100, BatteryManager.BATTERY_STATUS_CHARGING);
        alarm();
        assertEquals(app().getString(R.string.notification_discharge_mobile_title), text(notification(2), R.id.tv_title));
    }

    @Test
    public void permanentNotificationShowsChargingTimeOrTimeLeft() {
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        View view = notification(1);
        assertEquals("50%", text(view, R.id.tv_battery));
        // 312 tenths of a degree shows as whole degrees, 31ºC, while 4150 mV shows with two
        // decimals as 4.15V.
        assertEquals("31ºC", text(view, R.id.tv_temperature));
        assertEquals("4.15V", text(view, R.id.tv_voltage));
        assertEquals(app().getString(R.string.life_time), text(view, R.id.tv_time_title));
        // The platform's power profile gives 1000 mAh: 50 % is 21 units, 21 * 8.24 minutes left.
        assertEquals("2h 53m", text(view, R.id.tv_time_description));

        // At the same level while charging, the title changes to charging time and the estimate
        // becomes 203 minutes, shown as 3h 23m.
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
        alarm();
        view = notification(1);
        assertEquals(app().getString(R.string.charging_time), text(view, R.id.tv_time_title));
        assertEquals("3h 23m", text(view, R.id.tv_time_description));
    }

    /** Turns a Settings switch over, as the user does. */
    private static void toggle(int switchId) {
        // Each call builds a new Settings screen that reads the saved state, so toggling the same
        // switch twice turns it back on.
        Robolectric.buildActivity(SettingsActivity_.class).setup().get().findViewById(switchId).performClick();
    }

    @Test
    public void eachSettingsSwitchTurnsOffItsOwnNotification() {
        // Both switches start on; this call turns the tips off.
        toggle(R.id.switch_notification_tips);
        clearNotifications();
        battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        // The tips switch leaves the permanent notification untouched.
        assertNotNull(notification(1));
        assertNull(notification(2));

        // Tips on, permanent off: the tip shows and the battery notification already posted goes.
        toggle(R.id.switch_notification_tips);
        toggle(R.id.switch_permanent_notification);
        alarm();
        assertNull(notification(1));
        assertEquals(app().getString(R.string.notification_charge_mobile_title), text(notification(2), R.id.tv_title));
    }

    @Test
    public void tipShowsOnceWhileItsCaseLastsAndAgainAfterTheLevelLeavesIt() {
        battery(8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        // At 8 % the tip posts at the first alarm; once it is cleared, later alarms in the same
        // low case do not post it again.
        assertNotNull(notification(2));
        clearNotifications();
        alarm();
        alarm();
        assertNull(notification(2));

        // Rising to 50 % ends the low case, so the next drop to 8 % posts the tip again.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        battery(8, BatteryManager.BATTERY_STATUS_DISCHARGING);
        alarm();
        assertNotNull(notification(2));

        // The full-charge case follows the same rule: one tip, and none after clearing while the
        // case lasts.
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING);
        alarm();
        clearNotifications();
        alarm();
        assertNull(notification(2));
    }

    /** The manifest's application on a device that has sent no battery status yet. */
    @Test
    @Config(application = BatteryMonitorApplication_.class)
    public void permanentNotificationWaitsForTheFirstBatteryStatus() {
        // This test runs the manifest's own application, so no battery status has been broadcast
        // yet; starting the service and turning the screen on then post nothing.
        Robolectric.buildService(BatteryMonitorService_.class).create().startCommand(0, 1);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(notification(1));

        // The first status, which battery() delivers through the looper, is enough for the service
        // to post the notification.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("50%", text(notification(1), R.id.tv_battery));
    }
}
