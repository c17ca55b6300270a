/*
 * Binds ChartFragment to fragment_chart and passes it the chart reload broadcasts. A receiver
 * registered on the host activity for the load-chart action calls loadChartReceiver on each
 * broadcast, from onCreate until onDestroy. onViewCreated assigns the chart, the three fillable
 * loaders, the date text and the left and right controls. It then attaches the left, right,
 * battery, temperature and voltage click handlers, and calls afterViews last. Registration happens
 * before the view exists, so loadChartReceiver can run while the view fields are still unset.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jorgecastillo.FillableLoader;
import com.github.mikephil.charting.charts.LineChart;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.utils.BroadcastFields;

public final class ChartFragment_ extends ChartFragment {
    /**
     * One filter per fragment instance; onCreate adds the single load-chart action to it.
     */
    private final IntentFilter intentFilter1_ = new IntentFilter();
    /**
     * Kept as a final field so that onDestroy unregisters the same object that onCreate
     * registered.
     */
    private final BroadcastReceiver loadChartReceiverReceiver_ = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler is called on the main thread, so the call
            // here may touch views directly.
            loadChartReceiver();
        }
    };

    /**
     * The receiver lives from onCreate to onDestroy, so it also hears broadcasts while the view is
     * detached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        intentFilter1_.addAction(BroadcastFields.ZENNEFEN_LOAD_CHART);
        // The fragment is attached to its activity before onCreate, so getActivity() returns the
        // host here.
        getActivity().registerReceiver(loadChartReceiverReceiver_, intentFilter1_);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    /**
     * Binds the views and click handlers by id, then runs afterViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linechart = (LineChart) view.findViewById(R.id.linechart);
        fl_battery = (FillableLoader) view.findViewById(R.id.fl_battery);
        fl_temperature = (FillableLoader) view.findViewById(R.id.fl_temperature);
        fl_voltage = (FillableLoader) view.findViewById(R.id.fl_voltage);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        v_left = view.findViewById(R.id.v_left);
        v_right = view.findViewById(R.id.v_right);
        // ll_right and ll_left get their listeners through the fields assigned just above; the
        // battery, temperature and voltage rows are looked up only for their listeners.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        view.findViewById(R.id.ll_battery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBatteryClick();
            }
        });
        view.findViewById(R.id.ll_temperature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTemperatureClick();
            }
        });
        view.findViewById(R.id.ll_voltage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoltageClick();
            }
        });
        // afterViews runs once every view field and listener is set.
        afterViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy, while the
        // fragment is still attached; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        getActivity().unregisterReceiver(loadChartReceiverReceiver_);
        super.onDestroy();
    }
}
