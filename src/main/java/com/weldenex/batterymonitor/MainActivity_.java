/*
 * Wires MainActivity to its layout: onCreate sets activity_main, fills the inherited view fields
 * from their ids and only then calls afterViews, so afterViews can rely on every field being set.
 * The static intent method returns a builder whose intent targets this subclass rather than
 * MainActivity, because this subclass is the one that does the binding.
 */
package com.weldenex.batterymonitor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class MainActivity_ extends MainActivity {

    /**
     * Returns a new builder on each call; the component it names is MainActivity_.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Sets the layout, binds the views by id and runs afterViews, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because findViewById returns null until
        // a content view exists.
        setContentView(R.layout.activity_main);
        smart_tab_layout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        rl_banners = (RelativeLayout) findViewById(R.id.rl_banners);
        rl_zennefen_banner = (RelativeLayout) findViewById(R.id.rl_zennefen_banner);
        v_background = findViewById(R.id.v_background);
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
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
