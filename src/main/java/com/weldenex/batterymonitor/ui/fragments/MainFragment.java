/*
 * The main dashboard. It animates the loader up to the current battery percentage and fills
 * temperature, voltage and current capacity from the latest Data, with dashes when none exists. A
 * ZENNEFEN_LOAD_MAIN broadcast replays the animation. The settings and information buttons go
 * through the host activity's displayInterstitial, and the Android button opens the system battery
 * usage screen.
 */
package com.weldenex.batterymonitor.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.github.jorgecastillo.FillableLoader;
import com.weldenex.batterymonitor.MainActivity;
import com.weldenex.batterymonitor.MainActivity_;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.ui.custom.FillableLoaders.Paths;
import com.weldenex.batterymonitor.utils.BatteryMethods;
import com.weldenex.batterymonitor.utils.BroadcastFields;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class MainFragment extends Fragment {

    @ViewById FillableLoader fillableLoader;
    @ViewById TextView tv_temperature;
    @ViewById TextView tv_voltage;
    @ViewById TextView tv_capacity;

    Context context;

    @AfterViews
    public void afterViews() {
        context = getActivity();

        fillableLoader.setSvgPath(Paths.SPLASH);
        // The percentage is set before reset and start, so the fill runs up to the battery level.
        fillableLoader.setPercentage(BatteryMethods.getBatteryLevel(context));
        fillableLoader.reset();
        fillableLoader.start();
        loadData();
    }


    /************ Others Methods  *****************************/

    private void loadData() {
        Data data = BatteryMethods.getData(context);
        if (data != null) {
            double capacity = BatteryMethods.getBatteryCapacity(context);
            // The float cast applies before the division, so the result keeps its decimal; for
            // example, 287 becomes 28.7.
            double temp = (float) data.getTemp()/10;
            // String.format with no locale uses the device locale, so the decimal mark may be a
            // comma.
            tv_temperature.setText(String.format("%.1f ºC", temp));
            // Divides by 1000; for example, 4200 becomes "4.2 V".
            double voltage = (float) data.getVoltage()/1000;
            tv_voltage.setText(String.format("%.1f V", voltage));
            double level = data.getLevel();
            // Example: level 80 with a capacity of 3000 gives 2400 mAh.
            int currentCapacity = (int) ((level * capacity) / 100);
            tv_capacity.setText(String.format("%d mAh", currentCapacity));
        } else {
            tv_temperature.setText("- ºC");
            tv_voltage.setText("- V");
            tv_capacity.setText("- mAh");
        }
    }

    /***************** Broadcast Method *****************/

    // BroadCast Receivers
    @Receiver(actions = BroadcastFields.ZENNEFEN_LOAD_MAIN)
    void loadMainReceiver() {
        // Only replays the animation; the percentage and the text values are not read again.
        fillableLoader.reset();
        fillableLoader.start();
    }

    /********************** Click Methods ********************/

    @Click(R.id.bt_settings)
    public void onFabSettings() {((MainActivity_) getActivity()).displayInterstitial(MainActivity.ACTIVITY_SETTINGS);}

    @Click(R.id.bt_android)
    public void onFabAndroid() {
        // Opens the system screen that summarizes power usage by app.
        Intent intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        startActivity(intentBatteryUsage);
    }

    /**
     * The settings and information handlers cast the host to MainActivity_, so this fragment must
     * be hosted by that activity.
     */
    @Click(R.id.bt_information)
    public void onFabInformation() {((MainActivity_) getActivity()).displayInterstitial(MainActivity.ACTIVITY_INFORMATION);}
}
