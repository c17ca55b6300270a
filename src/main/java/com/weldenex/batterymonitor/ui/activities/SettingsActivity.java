/*
 * Shows the two notification switches and, unless the app is premium, a banner ad that loads after
 * a delay. afterViews sets up the ad path and the toolbar, reads both flags from the default
 * SharedPreferences, shows them on the switches, and then attaches listeners that write each
 * toggle back at once. The ad request is posted through a Handler and runs AD_DELAY milliseconds
 * later. onDestroy clears that pending post and destroys the banner. The back key and the toolbar
 * home button both open the main screen and finish this one.
 */
package com.weldenex.batterymonitor.ui.activities;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.weldenex.batterymonitor.BatteryMonitorApplication_;
import com.weldenex.batterymonitor.MainActivity_;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4.FragmentPagerItemAdapter;
import com.weldenex.batterymonitor.utils.PreferenceFields;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_settings)
public class SettingsActivity extends AppCompatActivity {

    @ViewById Toolbar toolbar;
    @ViewById(R.id.switch_notification_tips) SwitchCompat switch_notification_tips;
    @ViewById(R.id.switch_permanent_notification) SwitchCompat switch_permanent_notification;
    @ViewById RelativeLayout rl_zennefen_banner;
    @ViewById RelativeLayout rl_banners;

    SharedPreferences.Editor editor;
    FragmentPagerItemAdapter adapter;
    ActionBar actionBar;
    private AdView mAdView;
    private Handler mHandler;
    private static final long AD_DELAY = 3000;

    @AfterViews
    public void afterViews() {
        loadAds();
        setupActionBar();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept and shared by both listeners; each change is saved by its own apply
        // call.
        editor = sp.edit();

        // A missing key reads as true, so both switches start on until the user changes them.
        boolean permanent_notification = sp.getBoolean(PreferenceFields.KEY_PERMANENT_NOTIFICATION, true);
        boolean tips_notification = sp.getBoolean(PreferenceFields.KEY_TIPS_NOTIFICATION, true);
        switch_permanent_notification.setChecked(permanent_notification);
        switch_notification_tips.setChecked(tips_notification);

        // Listeners are attached only after setChecked, so showing the stored values does not
        // write them back again.
        switch_permanent_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                editor.putBoolean(PreferenceFields.KEY_PERMANENT_NOTIFICATION, isChecked).apply();
            }
        });
        switch_notification_tips.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                editor.putBoolean(PreferenceFields.KEY_TIPS_NOTIFICATION, isChecked).apply();
            }
        });
    }

    private void loadAds() {
        // In the premium case the whole banner container is hidden and loadAdBanner never runs, so
        // mAdView stays null and onDestroy skips its cleanup.
        if (BatteryMonitorApplication_.premiumApp) {
            rl_banners.setVisibility(View.GONE);
        } else {
            loadAdBanner();
        }
    }

    private void loadAdBanner() {
        // AdBanner
        mAdView = findViewById(R.id.adView);
        // The emulator and the device id held in the test_device string are registered as test
        // devices, so they get test ads.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.test_device))
                .build();
        Runnable mMyRunnable = new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(adRequest);
            }
        };
        // The Handler is tied to the main thread's looper, so loadAd runs on the UI thread; the
        // posted runnable is removed if the activity is destroyed first.
        mHandler = new Handler();
        mHandler.postDelayed(mMyRunnable, AD_DELAY);
        // Banner listener
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The rl_zennefen_banner layout is hidden after the first load attempt, whether
                // the ad loads or fails.
                rl_zennefen_banner.setVisibility(View.GONE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                rl_zennefen_banner.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A banner load still waiting out AD_DELAY is dropped, and the banner is released.
        if (mAdView != null) {
            // mHandler is created in the same method that sets mAdView, so it is non-null whenever
            // this branch runs; passing null removes every pending post.
            mHandler.removeCallbacksAndMessages(null);
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /*************** ActionBar Methods  *****************************/

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The empty title leaves the toolbar without text, while the up arrow stays visible.
            actionBar.setTitle("");
        }
    }

    @OptionsItem(android.R.id.home)
    void onHomeClicked() {onBackPressed();}

    /**
     * Back does not return through the back stack; it starts a new main activity and finishes
     * settings, as onHomeClicked does too.
     */
    @Override
    public void onBackPressed(){
        MainActivity_.intent(this).start();
        finish();
    }
}
