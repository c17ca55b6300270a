/*
 * Binds ConsumptionFragment to fragment_consumption. onCreateView inflates the layout, and
 * onViewCreated fills the eight text fields (wifi, data, sleep, call, music, video, map and
 * navigation) before calling afterViews, which can then write into any of them.
 */
package com.weldenex.batterymonitor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldenex.batterymonitor.R;

public final class ConsumptionFragment_ extends ConsumptionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.fragment_consumption, container, false);
    }

    /**
     * Binds the views by id, then runs afterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_wifi = (TextView) view.findViewById(R.id.tv_wifi);
        tv_data = (TextView) view.findViewById(R.id.tv_data);
        tv_sleep = (TextView) view.findViewById(R.id.tv_sleep);
        tv_call = (TextView) view.findViewById(R.id.tv_call);
        tv_music = (TextView) view.findViewById(R.id.tv_music);
        tv_video = (TextView) view.findViewById(R.id.tv_video);
        tv_map = (TextView) view.findViewById(R.id.tv_map);
        tv_navigation = (TextView) view.findViewById(R.id.tv_navigation);
        afterViews();
    }
}
