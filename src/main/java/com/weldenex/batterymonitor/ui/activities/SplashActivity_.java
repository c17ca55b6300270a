package com.weldenex.batterymonitor.ui.activities;

import android.os.Bundle;

import com.github.jorgecastillo.FillableLoader;
import com.weldenex.batterymonitor.R;

/**
 * Binds fillableLoader from activity_splash before afterViews runs, so afterViews can use it.
 */
public final class SplashActivity_ extends SplashActivity {

    /**
     * Sets the layout, binds the views by id and runs afterViews, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fillableLoader = (FillableLoader) findViewById(R.id.fillableLoader);
        afterViews();
    }
}
