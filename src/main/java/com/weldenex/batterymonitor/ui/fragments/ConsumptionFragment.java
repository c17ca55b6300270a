/*
 * Estimates how long the battery lasts for each kind of use, based on the current level and
 * capacity. afterViews scales these to a base figure, multiplies it by a fixed factor for each
 * use, and setTime writes the minutes into a TextView as days, hours and minutes. When no Data is
 * available it returns early, and the views keep their layout text.
 */
package com.weldenex.batterymonitor.ui.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.utils.BatteryMethods;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_consumption)
public class ConsumptionFragment extends Fragment {

    @ViewById
    TextView tv_wifi;
    @ViewById
    TextView tv_data;
    @ViewById
    TextView tv_sleep;
    @ViewById
    TextView tv_call;
    @ViewById
    TextView tv_music;
    @ViewById
    TextView tv_video;
    @ViewById TextView tv_map;
    @ViewById TextView tv_navigation;

    Context context;

    @AfterViews
    public void afterViews() {
        context = getActivity();

        Data data = BatteryMethods.getData(context);
        if (data == null) {
            return;
        }
        double capacity = BatteryMethods.getBatteryCapacity(context);

        double level = data.getLevel();
        // Example: level 50 and capacity 3000 give 150000 / 2300 = 65.2, which the cast cuts to
        // 65.
        int currentCapacity = (int) ((level * capacity) / 2300);
        int time;

        // Each result is cut to whole minutes; for example, 3.92 × 65 = 254.8 becomes 254, which
        // shows as "4h 14m".
        time = (int)(3.92*currentCapacity);
        setTime(tv_wifi,time);

        time = (int)(3.0*currentCapacity);
        setTime(tv_data,time);

        // With a base of 65 this gives 4908 minutes, and setTime shows "3d 9h 48m".
        time = (int)(75.51*currentCapacity);
        setTime(tv_sleep,time);

        time = (int)(2.95*currentCapacity);
        setTime(tv_call,time);

        time = (int)(6.24*currentCapacity);
        setTime(tv_music,time);

        time = (int)(3.62*currentCapacity);
        setTime(tv_video,time);

        time = (int)(0.75*currentCapacity);
        setTime(tv_map,time);

        time = (int)(4.2*currentCapacity);
        setTime(tv_navigation,time);
    }

    /**
     * Only the units that are present are added, so 120 shows as "2h " with a trailing space and
     * no minutes part.
     */
    public void setTime (TextView tv, int time) {
        String remainingTime = "";
        int days;
        int hours;

        // Exactly 1440 becomes "1d " and exactly 60 becomes "1h "; 0 or less yields an empty string.
        if (time>=1440) {
            days = time / 1440;
            time = time % 1440;
            remainingTime += (days + "d ");
        }
        if (time>=60) {
            hours = time / 60;
            time = time % 60;
            remainingTime += (hours + "h ");
        }
        if (time>0) {
            remainingTime += (time + "m");
        }

        tv.setText(remainingTime);
    }
}
