/*
 * Binds AboutActivity to activity_about. onCreate sets the layout, assigns the toolbar, tab
 * layout, pager and both banner containers from their ids, and calls afterViews only once all of
 * them are set. The toolbar's up item is routed to onHomeClicked, and every other menu item goes
 * to the default handling. The nested builder makes intents that name this subclass.
 */
package com.weldenex.batterymonitor.about;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weldenex.batterymonitor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public final class AboutActivity_ extends AboutActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Sets the layout, binds the views by id and runs afterViews, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Each field is read from the layout set just above; an id missing from activity_about
        // would leave its field null when afterViews runs.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        smart_tab_layout = (SmartTabLayout) findViewById(R.id.smart_tab_layout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        rl_banners = (RelativeLayout) findViewById(R.id.rl_banners);
        rl_zennefen_banner = (RelativeLayout) findViewById(R.id.rl_zennefen_banner);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the platform gives the up arrow; returning true marks it
        // handled so the superclass does not act on it as well.
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {
        public IntentBuilder_(Context context) {
            super(context, AboutActivity_.class);
        }

        /**
         * Starts the activity through the builder's context and returns a PostActivityStarter
         * bound to that context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            context.startActivity(intent);
            return new PostActivityStarter(context);
        }
    }
}
