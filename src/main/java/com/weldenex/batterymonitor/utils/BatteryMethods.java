package com.weldenex.batterymonitor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.weldenex.batterymonitor.database.entities.Data;

/**
 * Reads the battery from the sticky ACTION_BATTERY_CHANGED broadcast and the platform power profile.
 */
public class BatteryMethods {

    /**
     * The current battery status as a sample taken now, or null when the system has sent none yet.
     */
    public static Data getData(Context context) {
        // A null receiver registers nothing. The call only returns the last sticky battery
        // broadcast, or null if none has been sent.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        StatusBattery[] statuses = StatusBattery.values();
        // BatteryManager numbers its states from 1 in the same order as StatusBattery.
        StatusBattery statusBattery = status >= 1 && status <= statuses.length
                ? statuses[status - 1] : StatusBattery.BATTERY_STATUS_UNKNOWN;
        // The level is scaled to a percent with integer division, so level 45 on scale 50 gives
        // 90. A missing level or a scale of 0 or less gives -1.
        return new Data(level >= 0 && scale > 0 ? level * 100 / scale : -1,
                intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0),
                intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0),
                statusBattery,
                System.currentTimeMillis());
    }

    /**
     * Design capacity in mAh from the platform power profile, or 0 when it can't be read.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            // PowerProfile is reached by reflection. Any failure to find, build or call it lands
            // in the catch and gives 0.
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);
            return (Double) powerProfileClass.getMethod("getAveragePower", String.class)
                    .invoke(powerProfile, "battery.capacity");
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getBatteryLevel(Context context) {
        Data data = getData(context);
        // With no battery broadcast yet this reads 0, while a broadcast with no usable level reads
        // -1.
        return data == null ? 0 : data.getLevel();
    }
}
