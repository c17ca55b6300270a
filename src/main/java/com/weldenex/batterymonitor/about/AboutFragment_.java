/*
 * Binds AboutFragment to fragment_about. onCreateView only inflates the layout, and onViewCreated
 * looks up views in the returned view and attaches one click listener per buy, link and beer
 * control, each forwarding to a handler of the parent class. afterViews is called last. Only
 * tv_twitter and ll_settings are kept as fields; the other controls are looked up just to set
 * their listeners.
 */
package com.weldenex.batterymonitor.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldenex.batterymonitor.R;

public final class AboutFragment_ extends AboutFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    /**
     * Binds the views and click handlers by id, then runs afterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tv_twitter is assigned here so that its listener can be attached through the field
        // further down.
        tv_twitter = (TextView) view.findViewById(R.id.tv_twitter);
        ll_settings = (LinearLayout) view.findViewById(R.id.ll_settings);
        // findViewById returns null for an id absent from fragment_about, so each of these chained
        // calls would then throw NullPointerException.
        view.findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBuy();
            }
        });
        view.findViewById(R.id.tv_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWebClick();
            }
        });
        tv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTwitterClick();
            }
        });
        view.findViewById(R.id.tv_linkedin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkedinClick();
            }
        });
        view.findViewById(R.id.tv_google_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGooglePlayClick();
            }
        });
        view.findViewById(R.id.iv_beer_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeer1Buy();
            }
        });
        view.findViewById(R.id.iv_beer_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeer2Buy();
            }
        });
        view.findViewById(R.id.iv_beer_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBeer3Buy();
            }
        });
        // afterViews runs only after every listener is in place, so it sees a fully wired view.
        afterViews();
    }
}
