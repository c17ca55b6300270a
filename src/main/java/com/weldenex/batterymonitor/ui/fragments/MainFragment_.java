/*
 * Binds MainFragment to fragment_main and passes it the main-screen reload broadcasts. A receiver
 * on the host activity, registered in onCreate and removed in onDestroy, calls loadMainReceiver
 * for each broadcast with the load-main action. onViewCreated assigns the fillable loader and the
 * temperature, voltage and capacity texts. It routes the settings, android and information buttons
 * to their handlers and calls afterViews last. Because registration comes first, loadMainReceiver
 * can run before onViewCreated has set the view fields.
 */
package com.weldenex.batterymonitor.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jorgecastillo.FillableLoader;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.utils.BroadcastFields;

public final class MainFragment_ extends MainFragment {
    /**
     * Gets its single action in onCreate, before registration.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * The same instance must reach both registerReceiver and unregisterReceiver, so it is a final
     * field.
     */
    private final BroadcastReceiver loadMainReceiverReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMainReceiver();
        }
    };

    /**
     * The receiver lives from onCreate to onDestroy, so it also hears broadcasts while the view is
     * detached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        intentFilter1_.addAction(BroadcastFields.ZENNEFEN_LOAD_MAIN);
        // The fragment is attached before onCreate, so getActivity() returns the host here.
        getActivity().registerReceiver(loadMainReceiverReceiver_, intentFilter1_);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * Binds the views and click handlers by id, then runs afterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fillableLoader = (FillableLoader) view.findViewById(R.id.fillableLoader);
        tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
        tv_voltage = (TextView) view.findViewById(R.id.tv_voltage);
        tv_capacity = (TextView) view.findViewById(R.id.tv_capacity);
        // The three buttons are looked up only to attach listeners; none of them is kept as a
        // field.
        view.findViewById(R.id.bt_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabSettings();
            }
        });
        view.findViewById(R.id.bt_android).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabAndroid();
            }
        });
        view.findViewById(R.id.bt_information).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFabInformation();
            }
        });
        afterViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(loadMainReceiverReceiver_);
        super.onDestroy();
    }
}
