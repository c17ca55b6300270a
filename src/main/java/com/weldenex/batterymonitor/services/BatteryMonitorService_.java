/*
 * Wraps BatteryMonitorService with the screen-on receiver and an intent builder that targets this
 * class. The receiver is registered in onCreate before the parent's setup and unregistered in
 * onDestroy before the parent's teardown. It therefore exists only while the service is alive.
 */
package com.weldenex.batterymonitor.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class BatteryMonitorService_ extends BatteryMonitorService {
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Forwards each screen-on broadcast to the parent's onScreenOn.
     */
    private final BroadcastReceiver onScreenOnReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onScreenOn();
        }
    };

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    private void init_() {
        intentFilter1_.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(onScreenOnReceiver_, intentFilter1_);
    }

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(onScreenOnReceiver_);
        super.onDestroy();
    }

    /**
     * Starting through intent(context) makes the intent name this subclass; an intent naming
     * BatteryMonitorService would run without the screen-on receiver.
     */
    public static class IntentBuilder_
              extends ServiceIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, BatteryMonitorService_.class);
        }
    }
}
