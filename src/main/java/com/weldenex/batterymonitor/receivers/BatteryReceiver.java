/*
 * Turns each battery alarm broadcast into a stored sample. onReceive checks the action, reads the
 * current battery through BatteryMethods.getData, saves the resulting sample and only then reloads
 * the notifications.
 */
package com.weldenex.batterymonitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenex.batterymonitor.BatteryMonitorApplication_;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.utils.BatteryMethods;
import com.weldenex.batterymonitor.utils.BroadcastFields;

import org.androidannotations.annotations.EReceiver;

/**
 * Fired by the repeating battery alarm: stores a sample for the chart and refreshes the
 * notifications.
 */
@EReceiver
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (BroadcastFields.ZENNEFEN_BATTERY_MONITOR.equals(intent.getAction())) {
            Data data = BatteryMethods.getData(context);
            // getData returns null when the system has sent no battery broadcast yet; then nothing
            // is saved and the notifications are left as they are.
            if (data != null) {
                data.save();
                BatteryMonitorApplication_.loadNotifications();
            }
        }
    }
}
