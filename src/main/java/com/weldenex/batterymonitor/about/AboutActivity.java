/*
 * Hosts the about screen: once the views are bound it decides on ads, sets the toolbar as the
 * action bar, and fills a view pager with two tabs, about and apps, linked to the tab strip. Users
 * without premium get a banner whose load request is posted to a handler and sent after AD_DELAY.
 * Either outcome of that load hides the fallback banner layout. The back key and the toolbar home
 * button both start the main activity and then finish this one.
 */
package com.weldenex.batterymonitor.about;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.weldenex.batterymonitor.BatteryMonitorApplication_;
import com.weldenex.batterymonitor.MainActivity_;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4.FragmentPagerItemAdapter;
import com.weldenex.batterymonitor.ui.custom.SmartTabLayout.v4.FragmentPagerItems;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("unused")
@EActivity(R.layout.activity_about)
public class AboutActivity extends AppCompatActivity {
    /**
     * Milliseconds between setting up the banner and sending its load request.
     */
    private static final long AD_DELAY=3000;

    @ViewById
    Toolbar toolbar;

    @ViewById
    SmartTabLayout smart_tab_layout;

    @ViewById
    ViewPager view_pager;

    @ViewById
    RelativeLayout rl_banners;

    @ViewById
    RelativeLayout rl_zennefen_banner;

    ActionBar actionBar;

    FragmentPagerItemAdapter adapter;

    private AdView mAdView;
    private Handler mHandler;

    Context context;

    @AfterViews
    public void afterViews(){
        context = this;
        loadAds();
        setupActionBar();
        // Tab order follows the add calls: position 0 is the about fragment and position 1 the
        // apps fragment.
        this.adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(getString(R.string.about), AboutFragment_.class)
                .add(getString(R.string.apps), AppsFragment_.class)
                .create());

        // The adapter is set before the tab strip is attached because the strip builds its tabs
        // from the pager's adapter.
        view_pager.setAdapter(adapter);
        smart_tab_layout.setViewPager(view_pager);
    }

    private void loadAds(){
        // Premium users get the whole banner area set to GONE so it takes no space, and
        // loadAdBanner never runs for them; that is why mAdView stays null in that case.
        if(BatteryMonitorApplication_.premiumApp){
            rl_banners.setVisibility(View.GONE);
        }else{
            loadAdBanner();
        }
    }

    private void loadAdBanner(){
        // Look up the AdView as a resource and load a request.
        mAdView = this.findViewById(R.id.adView);
        // The request marks the emulator and the device named by the test_device string resource
        // as test devices.
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.test_device))
                .build();

        Runnable mMyRunnable = new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(adRequest);
            }
        };

        // The handler is created on the main thread, so the delayed load runs there, and it is
        // kept in a field so onDestroy can cancel a load still waiting.
        mHandler = new Handler();
        mHandler.postDelayed(mMyRunnable,AD_DELAY);

        // The listener is attached right after posting, well before the delayed load can run, so
        // both outcomes are caught; success and failure alike hide rl_zennefen_banner.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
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
            // mAdView is non-null only when loadAdBanner ran, which is also when mHandler was
            // created, so this one check covers both fields.
            mHandler.removeCallbacksAndMessages(null);
            mAdView.destroy();
        }
        super.onDestroy();
    }

    private void setupActionBar(){
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar may return null, hence the check; the title is set empty so the
        // toolbar shows no title text.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }
    }

    @Override
    public void onBackPressed() {
        MainActivity_.intent(this).start();
        finish();
    }

    @OptionsItem(android.R.id.home)
    void onHomeClicked() {
        // Home goes through onBackPressed so both ways out share the start-main-then-finish path.
        onBackPressed();
    }

}
