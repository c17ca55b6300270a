package com.weldenex.batterymonitor;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * Device stand-in: Robolectric has no battery, and it creates this class in place of the manifest's
 * application. Like Android, it makes the battery status a sticky ACTION_BATTERY_CHANGED before the
 * app's own start runs. The system properties battery.level (percent), battery.temperature (tenths
 * of a degree), battery.voltage (mV) and battery.status (BatteryManager's BATTERY_STATUS_*) set it.
 */
public class TestBatteryMonitorApplication_ extends BatteryMonitorApplication_ {

    @Override
    public void onCreate() {
        // Sent before super.onCreate() so the app's own start already finds a sticky status; the
        // defaults give 80 %, 31.2 degrees, 4150 mV, discharging.
        sendStickyBroadcast(batteryStatus(Integer.getInteger("battery.level", 80),
                Integer.getInteger("battery.temperature", 312),
                Integer.getInteger("battery.voltage", 4150),
                Integer.getInteger("battery.status", BatteryManager.BATTERY_STATUS_DISCHARGING)));
        super.onCreate();
    }

    /**
     * Scale is fixed at 100, so level reads directly as a percent: level 80 gives 80 of 100.
     */
    public static Intent batteryStatus(int level, int temperature, int voltage, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }
}
