/*
 * Backs a list view with a List of MyApp, one row per element: getView fills a row_app layout with
 * the app's image, name and description, and each item's id is its position.
 */
package com.weldenex.batterymonitor.about;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldenex.batterymonitor.R;
import com.zennefen.sergioctsdk.about.MyApp;

import java.util.List;

/**
 * One row per app of the list: its image, name and description.
 */
public class AppsAdapter extends BaseAdapter {

    /**
     * Used only for its layout inflater when a new row has to be created.
     */
    private final Activity activity;
    /**
     * Stored by reference, so changes to the list show up on the next getCount or getView; a
     * position outside the list makes get throw IndexOutOfBoundsException.
     */
    private final List<MyApp> lApps;

    public AppsAdapter(Context context, Activity activity, List<MyApp> lApps) {
        this.activity = activity;
        this.lApps = lApps;
    }

    @Override
    public int getCount() {
        return lApps.size();
    }

    @Override
    public Object getItem(int position) {
        return lApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position and not the app if the list
        // changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused when the list passes one in; only a fresh row is inflated, with
        // attachToRoot false because the ListView adds it itself.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.row_app, parent, false);
        }
        // All three views are set on every call, since a recycled row still shows the previous
        // app's values.
        MyApp app = lApps.get(position);
        ((ImageView) row.findViewById(R.id.iv_image)).setImageResource(app.getImageId());
        ((TextView) row.findViewById(R.id.tv_name)).setText(app.getName());
        ((TextView) row.findViewById(R.id.tv_description)).setText(app.getDescription());
        return row;
    }
}
