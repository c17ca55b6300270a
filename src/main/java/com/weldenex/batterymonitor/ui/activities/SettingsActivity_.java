/*
 * Binds SettingsActivity to activity_settings. onCreate sets the layout, assigns the toolbar, both
 * notification switches and the two banner containers from their ids, and calls afterViews only
 * once all of them are set. The toolbar's up item goes to onHomeClicked, and every other item goes
 * to the default handling. The nested builder makes intents that name this subclass, the class
 * that does the binding.
 */
package com.weldenex.batterymonitor.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.weldenex.batterymonitor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class SettingsActivity_ extends SettingsActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Sets the layout, binds the views by id and runs afterViews, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups, since findViewById returns null until a content view is
        // set.
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        switch_notification_tips = (SwitchCompat) findViewById(R.id.switch_notification_tips);
        switch_permanent_notification = (SwitchCompat) findViewById(R.id.switch_permanent_notification);
        rl_zennefen_banner = (RelativeLayout) findViewById(R.id.rl_zennefen_banner);
        rl_banners = (RelativeLayout) findViewById(R.id.rl_banners);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true keeps the superclass from also handling the up item.
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, SettingsActivity_.class);
        }

        /**
         * Starts the activity through the builder's context and returns a PostActivityStarter for
         * that same context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
