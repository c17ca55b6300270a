/*
 * Binds AppsFragment to fragment_apps: onCreateView inflates the layout, and onViewCreated assigns
 * lv_apps from it before calling afterViews, so afterViews can fill the list.
 */
package com.weldenex.batterymonitor.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldenex.batterymonitor.R;

public final class AppsFragment_ extends AppsFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apps, container, false);
    }

    /**
     * Binds the views by id, then runs afterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_apps = (ListView) view.findViewById(R.id.lv_apps);
        afterViews();
    }
}
