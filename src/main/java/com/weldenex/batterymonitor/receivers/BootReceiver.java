/*
 * Starts the monitoring service again when the boot-completed broadcast arrives, using the
 * service's generated intent builder.
 */
package com.weldenex.batterymonitor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenex.batterymonitor.services.BatteryMonitorService_;

import org.androidannotations.annotations.EReceiver;

/**
 * Starts the monitoring service again after the device boots.
 */
@EReceiver
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            BatteryMonitorService_.intent(context).start();
        }
    }
}
