/*
 * Builds a one-day line chart of battery level, temperature or voltage from stored samples, and
 * lets the user switch metric and step between days. afterViews stamps the current time into date,
 * styles the chart, plots the battery metric and draws three FillableLoader icons from SVG path
 * data, with the battery icon full. The shared fields caseClicked and date decide what loadData
 * and the broadcast receiver redraw; the click handlers change them and call the matching load
 * methods. Each *LoadData method maps the day's samples into 288 five-minute slots and walks them
 * with a Status state machine that splits the line into solid, dashed and filled data sets.
 */
package com.weldenex.batterymonitor.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jorgecastillo.FillableLoader;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.database.repositories.DataRepository;
import com.weldenex.batterymonitor.utils.BroadcastFields;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;
import org.joda.time.DateTime;

@EFragment(R.layout.fragment_chart)
public class ChartFragment extends Fragment {

    //Controls
    @ViewById
    LineChart           linechart;
    /**
     * The three icon loaders act as metric tabs. The selected metric's icon is filled to 100 and
     * the other two are emptied to 0.
     */
    @ViewById
    FillableLoader      fl_battery;
    @ViewById
    FillableLoader      fl_temperature;
    @ViewById
    FillableLoader      fl_voltage;
    @ViewById
    TextView            tv_date;
    /**
     * The left and right day-arrow areas. Each is hidden together with its matching v_left or
     * v_right view when navigation reaches a bound.
     */
    @ViewById
    LinearLayout        ll_left;
    @ViewById
    LinearLayout        ll_right;
    @ViewById
    View                v_left;
    @ViewById
    View                v_right;

    //Vars
    final int DISCONNECT_TIME = 60 * 60 * 100;
    // Number of 5-minute slots in a day.
    final int MINUTES_DAY = 24 * 60 / 5;

    /**
     * Battery uses colorAccent for normal sets and colorAccentDark for sets closed in a full
     * state. Temperature draws every set in colorRed and voltage in colorAmber.
     */
    int colorAccent = Color.rgb(0, 172, 193);
    int colorAccentDark = Color.rgb(0, 131, 143);
    int colorRed = Color.rgb(244, 67, 54);
    int colorAmber = Color.rgb(255, 193, 7);

    /**
     * States of the per-day walk. KNOW holds while readings fall in adjacent slots, FIRST_KNOW
     * follows a reading that ends a gap, and UNKNOWN spans slots with no reading. Only the battery
     * walk enters the FULLED family, when a level of 100 is read.
     */
    enum Status {FIRST_FULLED, UNKNOWN_FULLED, FULLED, UNKNOWN, FIRST_KNOW, KNOW}
    enum CaseClicked {BATTERY, TEMPERATURE, VOLTAGE}
    /**
     * Starts as BATTERY, which matches the full battery icon and the battery chart that afterViews
     * draws.
     */
    CaseClicked caseClicked = CaseClicked.BATTERY;

    /**
     * The day being shown. It keeps the time of day from its creation, because plusDays and
     * minusDays only move the calendar day.
     */
    DateTime date;
    /**
     * Needed by ContextCompat.getColor in the styling loops, so it must be set before the first
     * loadData call.
     */
    Context context;

    /**
     * Order matters here: context is assigned before loadData because the chart styling reads it,
     * and loadChart configures the chart before any data is set on it.
     */
    @AfterViews
    public void afterViews() {
        context = getActivity();
        date = new DateTime();

        loadChart();
        loadData(date);

        // The SVG path data is the outline the loader fills. The reset, setPercentage, start
        // sequence that follows restarts the fill animation from empty up to the given percentage.
        fl_battery.setSvgPath("M 194.00,21.22\n" +
                "           C 198.08,19.95 200.83,20.01 205.00,20.00\n" +
                "             205.00,20.00 288.00,20.00 288.00,20.00\n" +
                "             301.70,20.00 315.60,17.52 326.99,26.53\n" +
                "             338.72,35.81 338.00,47.70 338.00,61.00\n" +
                "             358.61,61.00 383.04,57.84 390.56,83.00\n" +
                "             391.99,87.78 391.99,90.13 392.00,95.00\n" +
                "             392.00,95.00 392.00,366.00 392.00,366.00\n" +
                "             392.00,366.00 392.00,430.00 392.00,430.00\n" +
                "             391.91,449.85 379.82,461.97 360.00,462.00\n" +
                "             360.00,462.00 152.00,462.00 152.00,462.00\n" +
                "             131.31,461.97 120.03,449.31 120.00,429.00\n" +
                "             120.00,429.00 120.00,146.00 120.00,146.00\n" +
                "             120.00,146.00 120.00,93.00 120.00,93.00\n" +
                "             120.16,79.62 127.63,66.78 141.00,62.78\n" +
                "             145.70,61.38 151.12,61.01 156.00,61.00\n" +
                "             156.00,61.00 173.00,61.00 173.00,61.00\n" +
                "             173.00,43.77 174.39,27.35 194.00,21.22 Z");
        // The battery icon is full because caseClicked starts as BATTERY. This is the same
        // sequence batteryLoad runs.
        fl_battery.reset();
        fl_battery.setPercentage(100);
        fl_battery.start();

        // The temperature outline starts empty (0) because it is not the selected metric.
        fl_temperature.setSvgPath("M 234.00,66.47\n" +
                "           C 254.04,73.94 272.82,84.45 290.00,97.15\n" +
                "             300.10,104.62 309.06,113.54 317.28,123.00\n" +
                "             367.40,180.64 366.35,261.34 346.00,331.00\n" +
                "             383.35,312.79 386.00,268.38 386.00,232.00\n" +
                "             391.11,236.34 391.74,239.28 394.60,245.00\n" +
                "             399.43,254.65 403.61,264.65 406.72,275.00\n" +
                "             421.03,322.63 415.51,370.61 385.26,411.00\n" +
                "             379.12,419.19 373.15,424.85 366.00,432.00\n" +
                "             324.58,473.42 268.88,495.82 211.00,478.12\n" +
                "             192.89,472.58 179.23,464.58 164.00,453.55\n" +
                "             149.65,443.15 137.03,429.56 126.98,415.00\n" +
                "             111.58,392.71 100.68,365.42 101.00,338.00\n" +
                "             101.29,313.33 118.40,275.67 132.88,256.00\n" +
                "             143.15,242.06 158.27,226.79 166.11,212.00\n" +
                "             173.95,197.22 177.52,185.50 179.17,169.00\n" +
                "             179.48,165.88 180.05,164.34 179.82,161.00\n" +
                "             179.82,161.00 177.00,142.00 177.00,142.00\n" +
                "             184.73,145.66 191.42,156.45 195.24,164.00\n" +
                "             203.05,179.39 207.69,200.71 206.63,218.00\n" +
                "             206.63,218.00 205.00,239.00 205.00,239.00\n" +
                "             214.46,229.33 219.72,221.19 225.31,209.00\n" +
                "             242.25,172.02 240.21,137.00 219.08,102.00\n" +
                "             211.49,89.44 202.05,77.95 192.00,67.30\n" +
                "             192.00,67.30 177.00,52.00 177.00,52.00\n" +
                "             192.86,52.35 218.89,60.84 234.00,66.47 Z");
        fl_temperature.reset();
        fl_temperature.setPercentage(0);
        fl_temperature.start();

        // The voltage outline also starts empty.
        fl_voltage.setSvgPath("M 227.00,256.14\n" +
                "           C 227.00,256.14 180.00,267.58 180.00,267.58\n" +
                "             180.00,267.58 148.00,274.98 148.00,274.98\n" +
                "             142.18,275.18 135.77,273.87 134.53,267.00\n" +
                "             134.13,264.80 136.61,255.76 137.26,253.00\n" +
                "             137.26,253.00 144.74,222.00 144.74,222.00\n" +
                "             144.74,222.00 181.00,74.00 181.00,74.00\n" +
                "             181.00,74.00 186.72,51.00 186.72,51.00\n" +
                "             187.61,46.74 189.03,38.41 191.65,35.14\n" +
                "             195.43,30.42 202.34,29.01 208.00,29.00\n" +
                "             208.00,29.00 283.00,29.00 283.00,29.00\n" +
                "             288.59,29.01 296.02,30.58 298.98,36.06\n" +
                "             301.99,41.62 297.83,49.63 296.00,55.00\n" +
                "             296.00,55.00 279.03,101.00 279.03,101.00\n" +
                "             279.03,101.00 253.00,172.00 253.00,172.00\n" +
                "             259.63,173.30 273.87,168.66 281.00,166.87\n" +
                "             281.00,166.87 339.00,152.42 339.00,152.42\n" +
                "             344.93,150.89 361.83,146.02 367.00,146.65\n" +
                "             369.71,146.98 371.78,148.11 373.61,150.14\n" +
                "             378.74,155.86 375.16,161.67 372.43,167.58\n" +
                "             372.43,167.58 343.35,230.00 343.35,230.00\n" +
                "             343.35,230.00 333.30,251.00 333.30,251.00\n" +
                "             333.30,251.00 315.02,290.00 315.02,290.00\n" +
                "             315.02,290.00 291.45,341.00 291.45,341.00\n" +
                "             291.45,341.00 266.09,395.00 266.09,395.00\n" +
                "             266.09,395.00 240.54,450.00 240.54,450.00\n" +
                "             240.54,450.00 227.09,477.86 227.09,477.86\n" +
                "             224.44,481.19 222.65,480.33 219.00,484.00\n" +
                "             219.00,484.00 217.00,484.00 217.00,484.00\n" +
                "             212.80,479.78 209.67,480.85 207.74,475.98\n" +
                "             205.93,471.42 208.90,462.78 210.14,458.00\n" +
                "             210.14,458.00 218.85,422.00 218.85,422.00\n" +
                "             218.85,422.00 230.56,374.00 230.56,374.00\n" +
                "             230.56,374.00 255.59,270.00 255.59,270.00\n" +
                "             255.59,270.00 261.00,249.00 261.00,249.00\n" +
                "             252.58,248.20 235.78,253.79 227.00,256.14 Z");
        fl_voltage.reset();
        fl_voltage.setPercentage(0);
        fl_voltage.start();
    }

    /**
     * Static chart styling applied once. Only the left Y axis and the bottom X axis are drawn, and
     * the legend is hidden so the data-set labels, which are used as style keys, never appear on
     * screen.
     */
    private void loadChart() {
        linechart.setDrawGridBackground(false);
        linechart.setDescription("");
        linechart.setDrawBorders(false);

        linechart.getAxisLeft().setDrawAxisLine(true);
        linechart.getAxisLeft().setDrawGridLines(false);
        linechart.getAxisRight().setEnabled(false);

        linechart.getXAxis().setDrawAxisLine(false);
        linechart.getXAxis().setDrawGridLines(false);
        linechart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Leaves 4 label slots between drawn X labels, so the 288 hourly labels don't overlap.
        linechart.getXAxis().setSpaceBetweenLabels(4);
        linechart.getXAxis().setTextColor(Color.GRAY);
        linechart.getAxisLeft().setTextColor(Color.GRAY);

        // With touch disabled the chart only displays data; the drag, scale and pinch settings
        // after it have no user input to act on.
        linechart.setTouchEnabled(false);
        linechart.setDragEnabled(false);
        linechart.setScaleEnabled(false);
        linechart.setPinchZoom(true);

        Legend l = linechart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Shows the day with the pattern dd MMM yyyy, then rebuilds the chart for the current
     * caseClicked. It does not touch the icon loaders; the tab clicks and the receiver handle
     * those.
     */
    private void loadData(DateTime date) {
        tv_date.setText(date.toString("dd MMM yyyy"));
        linechart.resetTracking();

        switch (caseClicked) {
            case BATTERY:
                batteryLoadData(date);
                break;
            case TEMPERATURE:
                temperatureLoadData(date);
                break;
            case VOLTAGE:
                voltageLoadData(date);
                break;
        }
    }

    /**
     * Runs when a broadcast with this action arrives. It replays the Y animation over 3000 ms on
     * the data already set and refills the icons for the current metric, but it does not query the
     * repository again.
     */
    @Receiver(actions = BroadcastFields.ZENNEFEN_LOAD_CHART)
    void loadChartReceiver() {
        linechart.animateY(3000);
        switch (caseClicked) {
            case BATTERY:
                batteryLoad();
                break;
            case TEMPERATURE:
                temperatureLoad();
                break;
            case VOLTAGE:
                voltageLoad();
                break;
        }
    }

    /**
     * Turns epoch milliseconds into minutes since midnight in the default time zone. For example,
     * a sample at 13:47 gives 827, and callers divide that by 5 to get slot 165.
     */
    private int minuteOfDay(long time) {
        DateTime d = new DateTime(time);
        return d.getMinuteOfDay();
    }


    /**
     * Moves forward one day and redraws. Moving forward always makes going back possible, so the
     * left arrow is shown.
     */
    @Click(R.id.ll_right)
    public void onRightClick() {

        // The current time is read on every click, so the bound follows the real clock.
        DateTime now = new DateTime();
        date = date.plusDays(1);
        loadData(date);

        ll_left.setVisibility(View.VISIBLE);
        v_left.setVisibility(View.VISIBLE);

        // The right arrow hides once the shown day is today. Comparing the year as well stops the
        // same day-of-year in another year from matching.
        if (date.getDayOfYear() == now.getDayOfYear() &&
                date.getYear() == now.getYear()) {
            ll_right.setVisibility(View.INVISIBLE);
            v_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves back one day. The right arrow is shown again, and the left arrow hides when the shown
     * day equals seven days before now, which makes the browsable range the last week through
     * today.
     */
    @Click(R.id.ll_left)
    public void onLeftClick() {

        DateTime oneWeekAgo = new DateTime().minusDays(7);
        ll_right.setVisibility(View.VISIBLE);
        v_right.setVisibility(View.VISIBLE);

        date = date.minusDays(1);
        loadData(date);

        if (date.getDayOfYear() == oneWeekAgo.getDayOfYear() &&
                date.getYear() == oneWeekAgo.getYear()) {
            ll_left.setVisibility(View.INVISIBLE);
            v_left.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A click on the tab that is already selected does nothing. Otherwise the icons animate to the
     * new selection, and the chart is rebuilt for the same date, so tv_date stays as it is.
     */
    @Click(R.id.ll_battery)
    public void onBatteryClick() {
        if (caseClicked != CaseClicked.BATTERY) {
            caseClicked = CaseClicked.BATTERY;
            batteryLoad();
            batteryLoadData(date);
        }
    }

    @Click(R.id.ll_temperature)
    public void onTemperatureClick() {
        if (caseClicked != CaseClicked.TEMPERATURE) {
            caseClicked = CaseClicked.TEMPERATURE;
            temperatureLoad();
            temperatureLoadData(date);
        }
    }

    @Click(R.id.ll_voltage)
    public void onVoltageClick() {
        if (caseClicked != CaseClicked.VOLTAGE) {
            caseClicked = CaseClicked.VOLTAGE;
            voltageLoad();
            voltageLoadData(date);
        }
    }

    /**
     * Calling reset before setPercentage makes each icon animate again from empty rather than from
     * its last fill.
     */
    private void batteryLoad() {
        fl_battery.reset();
        fl_battery.setPercentage(100);
        fl_battery.start();

        fl_temperature.reset();
        fl_temperature.setPercentage(0);
        fl_temperature.start();

        fl_voltage.reset();
        fl_voltage.setPercentage(0);
        fl_voltage.start();
    }

    private void temperatureLoad() {
        fl_battery.reset();
        fl_battery.setPercentage(0);
        fl_battery.start();

        fl_temperature.reset();
        fl_temperature.setPercentage(100);
        fl_temperature.start();

        fl_voltage.reset();
        fl_voltage.setPercentage(0);
        fl_voltage.start();
    }

    private void voltageLoad() {
        fl_battery.reset();
        fl_battery.setPercentage(0);
        fl_battery.start();

        fl_temperature.reset();
        fl_temperature.setPercentage(0);
        fl_temperature.start();

        fl_voltage.reset();
        fl_voltage.setPercentage(100);
        fl_voltage.start();
    }

    /**
     * Builds the battery chart for one day. It reads that day's samples in list order, places each
     * in a 5-minute slot (0 to 287) and walks every slot. At a reading's slot it appends the
     * reading and changes Status; in the slots between readings it may close the current set. Each
     * state change closes the collected entries into a LineDataSet whose style shows whether the
     * stretch was measured, a gap or at full charge.
     */
    private void batteryLoadData(DateTime date) {

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> vals = new ArrayList<>();

        // The range runs from the first to the last millisecond of the given day, so samples taken
        // at any time of that day are included.
        List<Data> lData = DataRepository.findBetweenDates(date.withTimeAtStartOfDay().getMillis(),
                date.millisOfDay().withMaximumValue().getMillis());

        int numData = lData.size();
        // The suffix 0 marks the last plotted point and 1 the next pending reading. listPosition
        // is the next unread index, and -1 means no reading is pending.
        int minutePosition0 = -1, minutePosition1 = -1, listPosition = 0;

        float level0 = 0, level1 = -1, midValues = 0;
        boolean increasing = true;
        Status status = Status.UNKNOWN;

        // Takes the first reading of the day as the pending one. With no samples, minutePosition1
        // stays -1 and no slot will ever match it.
        if (numData > 0) {
            level1 = lData.get(listPosition).getLevel();
            minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
            listPosition++;
        }

        // A first sample in slot 0 means the day starts with a known reading; level0 is that
        // reading. Otherwise the start level comes from the last reading of the previous day, or
        // stays 0 when there is none.
        if (minutePosition1 == 0) {
            minutePosition0 = minutePosition1;
            level0 = level1;
        } else {
            // The day's line starts at slot 0 from the previous day's final level, so the first
            // dashed segment links the two days. Without a previous reading the start level is 0.
            DateTime minusOneDay = date.minusDays(1);
            Data lastData = DataRepository.findLastBetweenDates(minusOneDay.withTimeAtStartOfDay().getMillis(),
                    minusOneDay.millisOfDay().withMaximumValue().getMillis());
            minutePosition0 = 0;
            if (lastData != null) {
                level0 = lastData.getLevel();
            }
        }

        // Sets the starting state and slope. Example: yesterday ended at 80 and the first reading
        // is 74 at 02:30, which is slot 30. The slope is then (80-74)/30 = 0.2 per slot, and
        // increasing is false.
        if (minutePosition1 != -1) {
            if (minutePosition1 == 0) {
                status = Status.KNOW;
            } else {
                status = Status.FIRST_KNOW;
            }

            // midValues always holds a non-negative size, and the direction goes in increasing. In
            // the slot-0 case both positions are 0 and the division has a zero divisor, but i = 0
            // matches the reading and the slope is recomputed before any slot uses it.
            if (level0 > level1)
                midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
            else
                midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
            increasing = level0 <= level1;
        }

        for (int i = 0; i < MINUTES_DAY; i++) {
            // A slot that holds the pending reading. The reading is appended first, so any set
            // closed below ends on it.
            if (i == minutePosition1) {
                vals.add(new Entry(level1, i));
                //Is a charging time?
                if (level1 == 100) {
                    // A second full reading in a row moves from FIRST_FULLED to FULLED, and the
                    // open set carries on.
                    if (status == Status.FIRST_FULLED) {
                        status = Status.FULLED;
                    } else if (status != Status.FULLED) {
                        if (status == Status.KNOW) {
                            // A measured stretch reaching 100 is closed with an extra point at the
                            // previous level in this same slot, and the new set starts from that
                            // point so the two meet. Example: 97 then 100 at slot 50 ends the set
                            // with (50,100),(50,97), and the new set starts at (50,97).
                            status = Status.FIRST_FULLED;
                            vals.add(new Entry(level0, i));
                            LineDataSet d = new LineDataSet(vals, "FIRST_FULLED");
                            d.setColor(colorAccent);
                            dataSets.add(d);
                            vals = new ArrayList<>();
                            vals.add(new Entry(level0, i));
                        } else if (status == Status.UNKNOWN_FULLED) {
                            // A full reading after a gap that began while full goes back to FULLED
                            // without closing a set.
                            status = Status.FULLED;
                        } else {
                            // From UNKNOWN or FIRST_KNOW, the gap is closed as a thin dashed set.
                            // Its empty label still gets the fill, because only the label UNKNOWN
                            // is left unfilled.
                            LineDataSet d = new LineDataSet(vals, "");
                            d.enableDashedLine(3, 5, 0);
                            d.setLineWidth(1f);
                            d.setColor(colorAccent);
                            d.setDrawValues(false);
                            dataSets.add(d);
                            vals = new ArrayList<>();
                            vals.add(new Entry(level0, i));
                        }
                    }
                } else {
                    // A non-full reading ends a gap. The dashed UNKNOWN set runs from the gap's
                    // start point to this reading, and the next set begins at this reading.
                    if (status == Status.UNKNOWN) {
                        LineDataSet d = new LineDataSet(vals, "UNKNOWN");
                        d.enableDashedLine(3, 5, 0);
                        d.setLineWidth(1f);
                        d.setColor(colorAccent);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                        vals = new ArrayList<>();
                        vals.add(new Entry(level1, i));
                    } else if (status != Status.KNOW) {
                        if (status == Status.FIRST_KNOW) {
                            // A reading in the slot right after a FIRST_KNOW reading makes the
                            // stretch measured. vals is replaced by a list holding only this
                            // reading.
                            status = Status.KNOW;
                            vals = new ArrayList<>();
                            vals.add(new Entry(level1, i));
                        } else if (status == Status.FULLED) {
                            // The first non-full reading after a full stretch closes that stretch
                            // in the dark colour and starts a new set at this reading.
                            LineDataSet d = new LineDataSet(vals, "FULLED");
                            d.setColor(colorAccentDark);
                            dataSets.add(d);
                            status = Status.FIRST_KNOW;
                            vals = new ArrayList<>();
                            vals.add(new Entry(level1, i));
                        } else if (status == Status.FIRST_FULLED) {
                            LineDataSet d = new LineDataSet(vals, "FIRST_FULLED");
                            d.setColor(colorAccentDark);
                            dataSets.add(d);
                            status = Status.FIRST_KNOW;
                            vals = new ArrayList<>();
                            vals.add(new Entry(level1, i));
                        } else if (status == Status.UNKNOWN_FULLED) {
                            LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                            d.setColor(colorAccentDark);
                            dataSets.add(d);
                            status = Status.FIRST_KNOW;
                            vals = new ArrayList<>();
                            vals.add(new Entry(level1, i));
                        }
                    }
                }
                // This reading becomes the previous point before the next pending reading is
                // chosen.
                level0 = level1;
                minutePosition0 = minutePosition1;
                // Prepare the next value.
                if (listPosition < numData) {
                    // Setting minutePosition1 to 0 forces at least one read: for i > 0 the test 0
                    // < i holds, and for i = 0 minutePosition0 is also 0.
                    minutePosition1 = 0;
                    // Skips readings whose slot is before i or equal to the slot just plotted, so
                    // only the first reading in each slot is drawn. Example: readings at slots 40,
                    // 40 and 41 plot slot 40 once, and 41 becomes pending.
                    while (listPosition < numData && (minutePosition1 < i || minutePosition0 == minutePosition1)) {
                        level1 = lData.get(listPosition).getLevel();
                        minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
                        listPosition++;
                    }
                } else {
                    // With no readings left, -1 ensures no later slot matches, and level1 = 0 only
                    // feeds a slope that is never plotted.
                    level1 = 0;
                    minutePosition1 = -1;
                }

                // Recomputes the slope between the point just plotted and the new pending reading,
                // for the interpolation in the slots between them.
                if (level0 > level1) {
                    midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
                    increasing = false;
                } else {
                    midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
                    increasing = true;
                }
            } else { //Calculate value.
                // End of discharge time.
                if (status == Status.KNOW) {
                    // A slot without a reading right after a measured one closes the solid set,
                    // holding the last level for one slot. Example: 70 read at slot 40 and nothing
                    // at 41 ends the set with (40,70),(41,70), and the next set starts at (41,70).
                    vals.add(new Entry(level0, i));
                    LineDataSet d = new LineDataSet(vals, "");
                    d.setColor(colorAccent);
                    dataSets.add(d);
                    vals = new ArrayList<>();
                    vals.add(new Entry(level0, i));
                    status = Status.UNKNOWN;
                }
                // Collapses into one of the two gap states, so the next reading knows whether the
                // gap began during a full stretch.
                if (status == Status.FULLED || status == Status.UNKNOWN_FULLED || status == Status.FIRST_FULLED)
                    status = Status.UNKNOWN_FULLED;
                else
                    status = Status.UNKNOWN;


                // Linear interpolation back from the pending reading. Example: 80 at slot 0 and 74
                // at slot 30 with slope 0.2 and decreasing: slot 10 gives (30-10)*0.2+74 = 78.
                float value;
                if (i < minutePosition1) {
                    if (increasing) {
                        // Aquest calcul no està bé
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                } else {
                    // Reached when the last reading taken lies at or before i. The same slope then
                    // continues the line past that reading.
                    if (increasing) {
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                }

                //No value.
                if (listPosition == numData && minutePosition1 != -1) {
                    // Interpolated points are added only once every sample has been read and one
                    // is still pending. Earlier gaps get no points, so their dashed set joins the
                    // two readings directly.
                    vals.add(new Entry(value, i));
                }
            }
            // Labels carry the whole hour only, so the 12 slots of an hour share one label. For
            // example, slot 30 is minute 150, which gives 2:00.
            String hour = String.valueOf((i * 5) / 60);
            xVals.add(hour + ":00");
        }

        // Closes the set still open when the loop ends, styled by the final state. A final UNKNOWN
        // state adds no set, so any entries left in vals are not drawn.
        if (status != Status.UNKNOWN) {
            if (status == Status.KNOW) {
                LineDataSet d = new LineDataSet(vals, "KNOW");
                d.setColor(colorAccent);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.enableDashedLine(3, 5, 0);
                // The 0.5 width marks this set for the styling loop, which keeps it thin.
                d.setLineWidth(0.5f);
                d.setColor(colorAccent);
                dataSets.add(d);
            } else if (status == Status.FULLED) {
                LineDataSet d = new LineDataSet(vals, "FULLED");
                d.setColor(colorAccentDark);
                dataSets.add(d);
            } else if (status == Status.UNKNOWN_FULLED) {
                LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                d.setColor(colorAccentDark);
                // Makes the fill transparent for this set, even though the styling loop turns the
                // fill on.
                d.setFillAlpha(0);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.setColor(colorAccent);
                dataSets.add(d);
            }
        }

        // Shared styling for every set: no value text, smooth cubic lines, no point circles.
        for (ILineDataSet iSet : dataSets) {
            LineDataSet set = (LineDataSet) iSet;
            set.setDrawValues(false);
            set.setDrawCubic(true);

            // Width 0.5 is checked by exact value, so only the thin FIRST_KNOW set keeps it. Every
            // other set, the dashed ones included, is set to width 2.
            if (set.getLineWidth() != 0.5f)
                set.setLineWidth(2);

            // Labels act as style keys here: only sets labelled UNKNOWN are left without fill, so
            // renaming that label changes how they draw.
            if (!set.getLabel().equals("UNKNOWN")) {
                set.setFillColor(ContextCompat.getColor(context, R.color.colorPrimary));
                set.setDrawFilled(true);
            }

            set.setCircleRadius(0f);
        }


        // Entry x values are indices into xVals, which is why xVals holds one label for each of
        // the 288 slots.
        LineData data = new LineData(xVals, dataSets);
        linechart.setData(data);
        linechart.invalidate();

        // Replays the vertical animation over 3000 ms each time a chart is built.
        linechart.animateY(3000);
    }

    /**
     * Runs the same slot walk as batteryLoadData over temperature, with all sets in red. There is
     * no check for a reading of 100, so this walk only moves through UNKNOWN, FIRST_KNOW and KNOW.
     */
    private void temperatureLoadData(DateTime date) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> vals = new ArrayList<>();

        List<Data> lData = DataRepository.findBetweenDates(date.withTimeAtStartOfDay().getMillis(),
                date.millisOfDay().withMaximumValue().getMillis());

        int numData = lData.size();
        int minutePosition0 = -1, minutePosition1 = -1, listPosition = 0;

        float level0 = 0, level1 = -1, midValues = 0;
        boolean increasing = true;
        Status status = Status.UNKNOWN;

        if (numData > 0) {
            // The stored value is divided by 10, so a stored 312 plots as 31.2. The same scaling
            // is used for the previous day and for later readings.
            level1 = lData.get(listPosition).getTemp() / 10f;
            minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
            listPosition++;
        }

        if (minutePosition1 == 0) {
            minutePosition0 = minutePosition1;
            level0 = level1;
        } else {
            // As for battery, the line starts at slot 0 from the previous day's last temperature,
            // or from 0 when there is none.
            DateTime yesterday = date.minusDays(1);
            Data lastData = DataRepository.findLastBetweenDates(yesterday.withTimeAtStartOfDay().getMillis(),
                    yesterday.millisOfDay().withMaximumValue().getMillis());
            minutePosition0 = 0;
            if (lastData != null) {
                level0 = lastData.getTemp() / 10f;
            }
        }

        // Same starting state and slope magnitude as in the battery walk, with the direction kept
        // in increasing.
        if (minutePosition1 != -1) {
            if (minutePosition1 == 0) {
                status = Status.KNOW;
            } else {
                status = Status.FIRST_KNOW;
            }

            if (level0 > level1)
                midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
            else
                midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
            increasing = level0 <= level1;
        }

        for (int i = 0; i < MINUTES_DAY; i++) {
            if (i == minutePosition1) {
                vals.add(new Entry(level1, i));

                // A reading after a gap closes the dashed red UNKNOWN set and starts the next set
                // at this reading.
                if (status == Status.UNKNOWN) {
                    LineDataSet d = new LineDataSet(vals, "UNKNOWN");
                    d.enableDashedLine(3, 5, 0);
                    d.setLineWidth(1f);
                    d.setColor(colorRed);
                    dataSets.add(d);
                    status = Status.FIRST_KNOW;
                    vals = new ArrayList<>();
                    vals.add(new Entry(level1, i));
                } else if (status != Status.KNOW) {
                    if (status == Status.FIRST_KNOW) {
                        // The second adjacent reading makes the stretch measured and restarts vals
                        // at this reading.
                        status = Status.KNOW;
                        vals = new ArrayList<>();
                        vals.add(new Entry(level1, i));
                    } else if (status == Status.FULLED) {
                        LineDataSet d = new LineDataSet(vals, "FULLED");
                        d.setColor(colorRed);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                        vals = new ArrayList<>();
                        vals.add(new Entry(level1, i));
                    } else if (status == Status.FIRST_FULLED) {
                        LineDataSet d = new LineDataSet(vals, "FIRST_FULLED");
                        d.setColor(colorRed);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                    } else if (status == Status.UNKNOWN_FULLED) {
                        LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                        d.setColor(colorRed);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                    }
                }
                // Shifts the current reading into the previous point, then skips readings that
                // fall in already-passed slots, as in the battery walk.
                level0 = level1;
                minutePosition0 = minutePosition1;

                // Prepare the next value.
                if (listPosition < numData) {
                    // Setting minutePosition1 to 0 guarantees at least one read, the same as in
                    // the battery walk.
                    minutePosition1 = 0;
                    while (listPosition < numData && (minutePosition1 < i || minutePosition0 == minutePosition1)) {
                        level1 = lData.get(listPosition).getTemp() / 10f;
                        minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
                        listPosition++;
                    }
                } else {
                    // No readings left: -1 ensures no further slot matches.
                    level1 = 0;
                    minutePosition1 = -1;
                }

                if (level0 > level1) {
                    midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
                    increasing = false;
                } else {
                    midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
                    increasing = true;
                }
            } else { //Calculate value.
                // End of discharge time.
                if (status == Status.KNOW) {
                    // The first empty slot after measured readings closes the red set, holding the
                    // last temperature for one slot.
                    vals.add(new Entry(level0, i));
                    LineDataSet d = new LineDataSet(vals, "KNOW");
                    d.setColor(colorRed);
                    dataSets.add(d);
                    vals = new ArrayList<>();
                    vals.add(new Entry(level0, i));
                    status = Status.UNKNOWN;
                }
                if (status == Status.FULLED || status == Status.UNKNOWN_FULLED || status == Status.FIRST_FULLED)
                    status = Status.UNKNOWN_FULLED;
                else
                    status = Status.UNKNOWN;


                // Linear interpolation from the pending reading using the magnitude in midValues
                // and the direction in increasing.
                float value;
                if (i < minutePosition1) {
                    if (increasing) {
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                } else {
                    if (increasing) {
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                }

                //No value.
                if (listPosition == numData && minutePosition1 != -1) {
                    // Points are only added while the final sample is the pending one; earlier
                    // gaps are drawn straight between readings.
                    vals.add(new Entry(value, i));
                }
            }
            // Whole-hour label for each slot, with 12 slots per hour.
            String hour = String.valueOf((i * 5) / 60);
            xVals.add(hour + ":00");
        }


        // Closes the set still open after the last slot according to the final state.
        if (status != Status.UNKNOWN) {
            if (status == Status.KNOW) {
                LineDataSet d = new LineDataSet(vals, "KNOW");
                d.setColor(colorRed);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.enableDashedLine(3, 5, 0);
                d.setLineWidth(0.5f);
                d.setColor(colorRed);
                dataSets.add(d);
            } else if (status == Status.FULLED) {
                LineDataSet d = new LineDataSet(vals, "FULLED");
                d.setColor(colorRed);
                dataSets.add(d);
            } else if (status == Status.UNKNOWN_FULLED) {
                LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                d.setColor(colorRed);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.setColor(colorRed);
                dataSets.add(d);
            }
        }

        // Same label- and width-keyed styling as the battery chart.
        for (ILineDataSet iSet : dataSets) {
            LineDataSet set = (LineDataSet) iSet;
            set.setDrawValues(false);
            set.setDrawCubic(true);

            if (set.getLineWidth() != 0.5f)
                set.setLineWidth(2);

            if (!set.getLabel().equals("UNKNOWN")) {
                set.setFillColor(ContextCompat.getColor(context, R.color.colorPrimary));
                set.setDrawFilled(true);
            }

            set.setCircleRadius(0f);
        }


        // Replaces the chart data, redraws and animates.
        LineData data = new LineData(xVals, dataSets);
        linechart.setData(data);
        linechart.invalidate();

        linechart.animateY(3000);
    }

    /**
     * Runs the same slot walk over raw voltage values, with all sets in amber and no check for a
     * reading of 100.
     */
    private void voltageLoadData(DateTime date) {
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> vals = new ArrayList<>();

        List<Data> lData = DataRepository.findBetweenDates(date.withTimeAtStartOfDay().getMillis(),
                date.millisOfDay().withMaximumValue().getMillis());

        int numData = lData.size();
        int minutePosition0 = -1, minutePosition1 = -1, listPosition = 0;

        float level0 = 0, level1 = -1, midValues = 0;
        boolean increasing = true;
        Status status = Status.UNKNOWN;

        if (numData > 0) {
            // Voltage is plotted as stored, with no scaling.
            level1 = lData.get(listPosition).getVoltage();
            minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
            listPosition++;
        }

        if (minutePosition1 == 0) {
            minutePosition0 = minutePosition1;
            level0 = level1;
        } else {
            // The line starts at slot 0 from the previous day's last voltage, or from 0 when there
            // is none.
            DateTime yesterday = date.minusDays(1);
            Data lastData = DataRepository.findLastBetweenDates(yesterday.withTimeAtStartOfDay().getMillis(),
                    yesterday.millisOfDay().withMaximumValue().getMillis());
            minutePosition0 = 0;
            if (lastData != null) {
                level0 = lastData.getVoltage();
            }
        }

        // Same starting state and slope setup as the other walks.
        if (minutePosition1 != -1) {
            if (minutePosition1 == 0) {
                status = Status.KNOW;
            } else {
                status = Status.FIRST_KNOW;
            }

            if (level0 > level1)
                midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
            else
                midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
            increasing = level0 <= level1;
        }

        for (int i = 0; i < MINUTES_DAY; i++) {
            if (i == minutePosition1) {
                vals.add(new Entry(level1, i));

                // A reading after a gap closes the dashed amber set and starts the next set here.
                if (status == Status.UNKNOWN) {
                    LineDataSet d = new LineDataSet(vals, "UNKNOWN");
                    d.enableDashedLine(3, 5, 0);
                    d.setLineWidth(1f);
                    d.setColor(colorAmber);
                    dataSets.add(d);
                    status = Status.FIRST_KNOW;
                    vals = new ArrayList<>();
                    vals.add(new Entry(level1, i));
                } else if (status != Status.KNOW) {
                    if (status == Status.FIRST_KNOW) {
                        status = Status.KNOW;
                        vals = new ArrayList<>();
                        vals.add(new Entry(level1, i));
                    } else if (status == Status.FULLED) {
                        LineDataSet d = new LineDataSet(vals, "FULLED");
                        d.setColor(colorAmber);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                        vals = new ArrayList<>();
                        vals.add(new Entry(level1, i));
                    } else if (status == Status.FIRST_FULLED) {
                        LineDataSet d = new LineDataSet(vals, "FIRST_FULLED");
                        d.setColor(colorAmber);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                    } else if (status == Status.UNKNOWN_FULLED) {
                        LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                        d.setColor(colorAmber);
                        dataSets.add(d);
                        status = Status.FIRST_KNOW;
                    }
                }
                // Shifts the current reading into the previous point before the next pending
                // reading is picked.
                level0 = level1;
                minutePosition0 = minutePosition1;

                // Prepare the next value.
                if (listPosition < numData) {
                    // Setting minutePosition1 to 0 forces at least one read, skipping readings in
                    // passed or repeated slots.
                    minutePosition1 = 0;
                    while (listPosition < numData && (minutePosition1 < i || minutePosition0 == minutePosition1)) {
                        level1 = lData.get(listPosition).getVoltage();
                        minutePosition1 = minuteOfDay(lData.get(listPosition).getDate()) / 5;
                        listPosition++;
                    }
                } else {
                    level1 = 0;
                    minutePosition1 = -1;
                }

                if (level0 > level1) {
                    midValues = (level0 - level1) / (minutePosition1 - minutePosition0);
                    increasing = false;
                } else {
                    midValues = (level1 - level0) / (minutePosition1 - minutePosition0);
                    increasing = true;
                }
            } else { //Calculate value.
                // End of discharge time.
                if (status == Status.KNOW) {
                    // The first empty slot after measured readings closes the amber set at the
                    // held voltage.
                    vals.add(new Entry(level0, i));
                    LineDataSet d = new LineDataSet(vals, "KNOW");
                    d.setColor(colorAmber);
                    dataSets.add(d);
                    vals = new ArrayList<>();
                    vals.add(new Entry(level0, i));
                    status = Status.UNKNOWN;
                }
                if (status == Status.FULLED || status == Status.UNKNOWN_FULLED || status == Status.FIRST_FULLED)
                    status = Status.UNKNOWN_FULLED;
                else
                    status = Status.UNKNOWN;


                // Interpolation between the plotted point and the pending reading, as in the
                // battery walk.
                float value;
                if (i < minutePosition1) {
                    if (increasing) {
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                } else {
                    if (increasing) {
                        value = ((i - minutePosition1) * midValues) + level1;
                    } else {
                        value = ((minutePosition1 - i) * midValues) + level1;
                    }
                }

                //No value.
                if (listPosition == numData && minutePosition1 != -1) {
                    // Only the gap before the last sample receives interpolated points.
                    vals.add(new Entry(value, i));
                }
            }
            String hour = String.valueOf((i * 5) / 60);
            xVals.add(hour + ":00");
        }

        // The closing set for a final KNOW state has an empty label, which still gets the fill.
        if (status != Status.UNKNOWN) {
            if (status == Status.KNOW) {
                LineDataSet d = new LineDataSet(vals, "");
                d.setColor(colorAmber);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.enableDashedLine(3, 5, 0);
                d.setLineWidth(0.5f);
                d.setColor(colorAmber);
                dataSets.add(d);
            } else if (status == Status.FULLED) {
                LineDataSet d = new LineDataSet(vals, "FULLED");
                d.setColor(colorAmber);
                dataSets.add(d);
            } else if (status == Status.UNKNOWN_FULLED) {
                LineDataSet d = new LineDataSet(vals, "UNKNOWN_FULLED");
                d.setColor(colorAmber);
                dataSets.add(d);
            } else if (status == Status.FIRST_KNOW) {
                LineDataSet d = new LineDataSet(vals, "FIRST_KNOW");
                d.setColor(colorAmber);
                dataSets.add(d);
            }
        }

        for (ILineDataSet iSet : dataSets) {
            LineDataSet set = (LineDataSet) iSet;
            set.setDrawValues(false);
            set.setDrawCubic(true);

            // The fill colour is set here as well, but a fill is only drawn when the label check
            // below turns it on.
            if (set.getLineWidth() != 0.5f) {
                set.setLineWidth(2);
                set.setFillColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            if (!set.getLabel().equals("UNKNOWN")) {
                set.setFillColor(ContextCompat.getColor(context, R.color.colorPrimary));
                set.setDrawFilled(true);
            }

            set.setCircleRadius(0f);
        }


        // Replaces the chart data, redraws and animates.
        LineData data = new LineData(xVals, dataSets);
        linechart.setData(data);
        linechart.invalidate();

        linechart.animateY(3000);
    }
}
