/*
 * Checks the work done away from the screens: the alarm broadcast stores a sample of the current
 * battery status and refreshes the permanent notification, the running service refreshes it on
 * battery changes and screen-on until it is destroyed, and boot completion starts the service
 * again. Battery statuses go out as sticky broadcasts, so both the receivers and any later read
 * see them.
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
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.database.repositories.DataRepository;
import com.weldenex.batterymonitor.services.BatteryMonitorService_;
import com.weldenex.batterymonitor.utils.BroadcastFields;
import com.weldenex.batterymonitor.utils.StatusBattery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void alarmStoresASampleAndRefreshesTheNotification() {
        // Lets the start-up alarm store its sample first, so the count taken next already includes
        // it.
        idle();
        int before = DataRepository.count();
        battery(42, BatteryManager.BATTERY_STATUS_CHARGING);
        // Clearing first proves that the notification checked below comes from this alarm.
        clearNotifications();
        app().sendBroadcast(new Intent(BroadcastFields.ZENNEFEN_BATTERY_MONITOR));
        idle();

        List<Data> samples = DataRepository.getAll();
        assertEquals(before + 1, samples.size());
        Data sample = samples.get(samples.size() - 1);
        assertEquals(42, sample.getLevel());
        assertEquals(312, sample.getTemp());
        assertEquals(4150, sample.getVoltage());
        // The platform's charging status is stored as the app's own status code, together with the
        // temperature and voltage that AppDriver.battery always sends.
        assertEquals(StatusBattery.BATTERY_STATUS_CHARGING, sample.getStatus());
        assertEquals("42%", text(notification(1), R.id.tv_battery));
    }

    @Test
    public void serviceRefreshesOnBatteryChangeAndScreenOn() {
        // startCommand with flags 0 and start id 1 runs the service as a plain start.
        ServiceController<BatteryMonitorService_> service = Robolectric.buildService(BatteryMonitorService_.class).create().startCommand(0, 1);
        idle();
        clearNotifications();
        // A battery change alone, with no alarm, updates the level in the notification.
        battery(33, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("33%", text(notification(1), R.id.tv_battery));

        clearNotifications();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNotNull(notification(1));

        // Once the service is destroyed it no longer reacts to screen-on, so nothing posts the
        // notification again.
        service.destroy();
        clearNotifications();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertNull(notification(1));
    }

    @Test
    public void bootStartsMonitoringAgain() {
        // Drops the services started during setup, so the next one recorded is the one that boot
        // starts.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(BatteryMonitorService_.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
