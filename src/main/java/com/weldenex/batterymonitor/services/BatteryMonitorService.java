/*
 * Runs in the background and calls the application's loadNotifications whenever the battery state
 * changes or the screen turns on. The battery receiver is registered in onStartCommand and removed
 * in onDestroy. The screen-on path reaches onScreenOn through the receiver that
 * BatteryMonitorService_ registers.
 */
package com.weldenex.batterymonitor.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.weldenex.batterymonitor.BatteryMonitorApplication_;

import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.Receiver;

@EService
public class BatteryMonitorService extends Service {

    Context context;

    /**
     * The intent contents are ignored; every battery broadcast just triggers loadNotifications.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context c, Intent i) {
            BatteryMonitorApplication_.loadNotifications();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        Log.i("TEST" , "Create BatteryMonitorService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once and loadNotifications runs right after the service starts.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Receiver(actions = Intent.ACTION_SCREEN_ON)
    public void onScreenOn() {
            BatteryMonitorApplication_.loadNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStartCommand, so no battery broadcast reaches a
        // destroyed service.
        unregisterReceiver(batteryReceiver);
        Log.i("TEST" , "Destroy BatteryMonitorService");
    }


}
