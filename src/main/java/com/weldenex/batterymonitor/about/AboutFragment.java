/*
 * Shows the about page's links and its in-app purchases: a premium unlock and three tip purchases.
 * All of them go through the application-wide billing helper with request code 5 and one shared
 * completion listener. ll_settings is shown only when a billing helper exists and premium is not
 * yet owned. When a premium purchase succeeds, the listener sets the global premium flag, shows a
 * toast and starts the main activity, finishing this one. Each link tap builds an ACTION_VIEW
 * intent for a fixed URL and starts it.
 */
package com.weldenex.batterymonitor.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldenex.batterymonitor.BatteryMonitorApplication_;
import com.weldenex.batterymonitor.MainActivity_;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.utils.billing.IabHelper;
import com.weldenex.batterymonitor.utils.billing.IabResult;
import com.weldenex.batterymonitor.utils.billing.Purchase;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends Fragment {

    @ViewById
    TextView tv_twitter;

    @ViewById
    LinearLayout ll_settings;

    Context context;

    /**
     * A failed result returns without any change; a successful purchase whose SKU is not
     * "premium", such as the beer SKUs, also leaves the app state as it was.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            if (result.isFailure()) {
                return;
            }
            else if (purchase.getSku().equals("premium")) {
                Toast.makeText(context, getString(R.string.premium_purchased), Toast.LENGTH_SHORT).show();
                // This static flag is what AboutActivity's loadAds and this fragment's afterViews
                // read the next time they run, so the restart below brings up screens that see the
                // new value.
                BatteryMonitorApplication_.premiumApp = true;
                MainActivity_.intent(context).start();
                // context and getActivity name the same hosting activity, which is the one
                // finished here.
                getActivity().finish();
            }

        }
    };

    @AfterViews
    public void afterViews(){
        context = getActivity();

        // Visibility is decided only when the views are bound, so a purchase made elsewhere shows
        // up only after the fragment is rebuilt.
        if(BatteryMonitorApplication_.mHelper != null && !BatteryMonitorApplication_.premiumApp){
            ll_settings.setVisibility(View.VISIBLE);
        }else{
            ll_settings.setVisibility(View.GONE);
        }
    }

    @Click(R.id.ll_buy)
    public void onClickBuy(){
        // The SKU string must match the "premium" check in the listener for the purchase to unlock
        // anything; 5 is passed as the request code.
        BatteryMonitorApplication_.mHelper.launchPurchaseFlow(getActivity(), "premium", 5, mPurchaseFinishedListener);
    }

    @Click(R.id.tv_web)
    public void onWebClick(){
        //Open web page.
        String url = "http://developer.example/web";
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    @Click(R.id.tv_twitter)
    public void onTwitterClick(){
        //Open twitter page.
        String url = "https://developer.example/twitter";
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    @Click(R.id.tv_linkedin)
    public void onLinkedinClick(){
        //Open linkedin page.
        String url = "https://developer.example/linkedin";
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    @Click(R.id.tv_google_plus)
    public void onGooglePlayClick(){
        //Open google play page.
        String url = "https://developer.example/googleplay";
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }

    @Click(R.id.iv_beer_1)
    public void onBeer1Buy(){
        // Tip purchases use the same listener, which acts only on "premium", so a completed tip
        // changes no app state here.
        BatteryMonitorApplication_.mHelper.launchPurchaseFlow(getActivity(), "beer_1", 5, mPurchaseFinishedListener);
    }

    @Click(R.id.iv_beer_2)
    public void onBeer2Buy(){
        BatteryMonitorApplication_.mHelper.launchPurchaseFlow(getActivity(), "beer_2", 5, mPurchaseFinishedListener);
    }

    @Click(R.id.iv_beer_3)
    public void onBeer3Buy(){
        BatteryMonitorApplication_.mHelper.launchPurchaseFlow(getActivity(), "beer_3", 5, mPurchaseFinishedListener);
    }

}
