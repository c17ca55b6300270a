/*
 * Hosts the app's main screen: a three-tab pager (battery, chart, consumption), a delayed banner
 * ad and, for non-premium users, an interstitial ad shown before leaving for Settings or About.
 * When page 0 or 1 comes into view, a broadcast asks that page's fragment to reload.
 * displayInterstitial stores the requested destination in loadActivity. If an ad is ready,
 * navigation waits until the ad closes; otherwise it happens at once. Either way this activity
 * finishes after starting the other one.
 */
package com.weldenex.batterymonitor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weldenex.batterymonitor.about.AboutActivity_;
import com.weldenex.batterymonitor.ui.activities.SettingsActivity_;
import com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4.FragmentPagerItemAdapter;
import com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4.FragmentPagerItems;
import com.weldenex.batterymonitor.ui.fragments.ChartFragment_;
import com.weldenex.batterymonitor.ui.fragments.ConsumptionFragment_;
import com.weldenex.batterymonitor.ui.fragments.MainFragment_;
import com.weldenex.batterymonitor.utils.BroadcastFields;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends AppCompatActivity {

    //<editor-fold desc="VARIABLES">

    public static final int ACTIVITY_SETTINGS = 1;
    /**
     * Passed to displayInterstitial to choose the destination. 0 (the initial value of
     * loadActivity) means no navigation.
     */
    public static final int ACTIVITY_INFORMATION = 2;
    /**
     * Delay before requesting the banner ad, in ms (3000 ms = 3 seconds).
     */
    private static final long AD_DELAY = 3000;

    //</editor-fold>

    //<editor-fold desc="COMPONENTS">

    @ViewById
    SmartTabLayout smart_tab_layout;

    @ViewById
    ViewPager view_pager;
    FragmentPagerItemAdapter adapter;

    @ViewById
    RelativeLayout rl_banners;

    @ViewById
    RelativeLayout rl_zennefen_banner;

    @ViewById
    View v_background;

    Context context;
    ActionBar actionBar;
    /**
     * Destination chosen by the last displayInterstitial call. onAdClosed reads it to know where
     * to go once the ad is dismissed.
     */
    int loadActivity = 0;
    private AdView mAdView;
    private Handler mHandler;

    //</editor-fold>

    //<editor-fold desc="IMPLEMENTED METHODS">

    @AfterViews
    public void afterViews() {

        context = this;

        // Must run before the pager is built, because it decides whether the banner area is
        // hidden.
        loadAds();

        smart_tab_layout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // One icon per page. Positions above 2 throw, which is safe only because exactly
                // three pages are added to the adapter below.
                ImageView icon = (ImageView) LayoutInflater.from(context).inflate(R.layout.custom_tab_icon, container, false);
                switch (position) {
                    case 0:
                        icon.setImageResource(R.drawable.ic_battery);
                        break;

                    case 1:
                        icon.setImageResource(R.drawable.ic_chart);
                        break;

                    case 2:
                        icon.setImageResource(R.drawable.ic_time);
                        break;

                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getString(R.string.app_name), MainFragment_.class)
                .add(getString(R.string.app_name), ChartFragment_.class)
                .add(getString(R.string.app_name), ConsumptionFragment_.class)
                .create());
        view_pager.setAdapter(adapter);

        smart_tab_layout.setViewPager(view_pager);

        // Tab 2 (consumption) sends no broadcast on either callback.
        smart_tab_layout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while a page is dragged, and position is the
                // page on the left. As a result, dragging between pages 0 and 1 sends the page-0
                // broadcast many times.
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setAction(BroadcastFields.ZENNEFEN_LOAD_MAIN);
                        context.sendBroadcast(intent);
                        break;

                    case 1:
                        intent.setAction(BroadcastFields.ZENNEFEN_LOAD_CHART);
                        context.sendBroadcast(intent);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                Intent intent = new Intent();
                switch (position) {
                    case 0:
                        intent.setAction(BroadcastFields.ZENNEFEN_LOAD_MAIN);
                        context.sendBroadcast(intent);
                        break;

                    case 1:
                        intent.setAction(BroadcastFields.ZENNEFEN_LOAD_CHART);
                        context.sendBroadcast(intent);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //</editor-fold>

    //<editor-fold desc="CUSTOM METHODS">

    private void loadAds() {
        // Reads premiumApp at view setup. If the billing query has not finished yet, the value is
        // still false and ads are loaded.
        if (BatteryMonitorApplication.premiumApp) {
            rl_banners.setVisibility(View.GONE);
        } else {
            loadAdBanner();
            // Without a network the interstitial stays null, and displayInterstitial then
            // navigates directly.
            if (BatteryMonitorApplication.zennefenInterface.isNetworkAvailable()) {

                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(getString(R.string.test_device)).build();
                interstitial.loadAd(adRequest);

                interstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        // Navigation is deferred to here when displayInterstitial showed the ad.
                        // Default (0) does nothing.
                        switch (loadActivity) {
                            case ACTIVITY_SETTINGS:
                                SettingsActivity_.intent(context).start();
                                finish();
                                break;

                            case ACTIVITY_INFORMATION:
                                AboutActivity_.intent(context).start();
                                finish();
                                break;

                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    private void loadAdBanner() {
        mAdView = findViewById(R.id.adView);
        // Built once and captured by the delayed runnable, which sends it AD_DELAY ms later.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.test_device)).build();

        final Runnable mMyRunnable = new Runnable() {

            @Override
            public void run() {
                mAdView.loadAd(adRequest);
            }
        };

        // The Handler binds to the main looper, since this runs on the UI thread during view
        // setup. The runnable is removed if the activity is destroyed before it fires.
        mHandler = new Handler();
        mHandler.postDelayed(mMyRunnable, AD_DELAY);

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Whether the ad loads or fails, the fallback banner is hidden.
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
            // mHandler is non-null here, because mAdView and mHandler are only ever set together,
            // in loadAdBanner.
            mHandler.removeCallbacksAndMessages(null);
            mAdView.destroy();
        }
        super.onDestroy();
    }

    public void loadBackground(boolean show) {
        // Shows or hides the background view. The activity never calls this itself; it is public
        // for outside callers.
        if (show) {
            v_background.setVisibility(View.VISIBLE);
        } else {
            v_background.setVisibility(View.GONE);
        }
    }

    //</editor-fold>

    //<editor-fold desc="INTERSTITIAL ADS">

    InterstitialAd interstitial;

    public void displayInterstitial(int activity) {
        loadActivity = activity;
        // If an ad is shown, navigation waits for onAdClosed, using the loadActivity value stored
        // just above. Otherwise the same switch runs immediately.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        } else {
            switch (loadActivity) {
                case ACTIVITY_SETTINGS:
                    SettingsActivity_.intent(context).start();
                    finish();
                    break;

                case ACTIVITY_INFORMATION:
                    AboutActivity_.intent(context).start();
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    //</editor-fold>

}
