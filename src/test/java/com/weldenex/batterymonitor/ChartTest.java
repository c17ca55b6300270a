/*
 * Checks the day chart on the main screen against samples saved straight to the database. Each
 * sample becomes a point in a five-minute slot of its day, and a day opens with its first sample
 * or with the previous day's last one. The measure buttons switch the plotted value and fill the
 * chosen icon, and the day arrows stay between today and seven days ago. Tests open a day by
 * launching the main screen and pressing the left arrow, then read the points back from the
 * chart's data sets.
 */
package com.weldenex.batterymonitor;

import static com.weldenex.batterymonitor.AppDriver.filledPixels;
import static com.weldenex.batterymonitor.AppDriver.idle;
import static com.weldenex.batterymonitor.AppDriver.launchMain;
import static com.weldenex.batterymonitor.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.utils.StatusBattery;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

    /**
     * Local midnight at the start of yesterday, fixed once when the class loads; slot n of a day
     * starts n × 5 minutes after its midnight.
     */
    private static final DateTime YESTERDAY = new DateTime().minusDays(1).withTimeAtStartOfDay();

    /** Stores yesterday's samples at 00:00, 00:05 and 00:10, then opens that day on the chart. */
    private static MainActivity_ chartOfYesterday() {
        // Slots 0 to 2 get levels 90, 89 and 88, temperatures 300 to 302 and voltages 4000 to
        // 4002, so every measure differs from slot to slot.
        for (int slot = 0; slot < 3; slot++) {
            new Data(90 - slot, 300 + slot, 4000 + slot, StatusBattery.BATTERY_STATUS_DISCHARGING,
                    YESTERDAY.plusMinutes(5 * slot).getMillis()).save();
        }
        return openYesterday();
    }

    private static MainActivity_ openYesterday() {
        MainActivity_ main = launchMain();
        // One press of the left arrow moves the chart from today back to yesterday.
        main.findViewById(R.id.ll_left).performClick();
        idle();
        return main;
    }

    /** Every point of the chart, in the order of its data sets. */
    private static List<Entry> entries(MainActivity_ main) {
        List<Entry> entries = new ArrayList<>();
        // A chart can hold several data sets; all of them are gathered so that no segment's points
        // are missed.
        for (ILineDataSet set : ((LineChart) main.findViewById(R.id.linechart)).getData().getDataSets()) {
            for (int i = 0; i < ((LineDataSet) set).getEntryCount(); i++) {
                entries.add(((LineDataSet) set).getEntryForIndex(i));
            }
        }
        return entries;
    }

    /** The chart's points, x slot to value. */
    private static Map<Integer, Float> points(MainActivity_ main) {
        Map<Integer, Float> points = new HashMap<>();
        for (Entry entry : entries(main)) {
            // If two data sets share an x slot, the later value overwrites the earlier one in the
            // map.
            points.put(entry.getXIndex(), entry.getVal());
        }
        return points;
    }

    @Test
    public void storedSamplesOfTheDayArePointsAtTheirSlots() {
        Map<Integer, Float> points = points(chartOfYesterday());
        assertEquals(90f, points.get(0), 0f);
        assertEquals(89f, points.get(1), 0f);
        assertEquals(88f, points.get(2), 0f);
    }

    @Test
    public void dayStartsFromItsFirstSampleOrFromThePreviousDaysLast() {
        // A single sample at midnight: every point of the day equals it, so its level carries over
        // the rest of the day.
        new Data(100, 300, 4000, StatusBattery.BATTERY_STATUS_CHARGING, YESTERDAY.getMillis()).save();
        for (Entry entry : entries(openYesterday())) {
            assertEquals(100f, entry.getVal(), 0f);
        }

        // The day before: one sample, 50 % at 10:00 (slot 120), after a day that ended at 66 %.
        DateTime dayBefore = YESTERDAY.minusDays(1);
        // Five minutes before that midnight falls on the previous day, which makes 66 % the
        // previous day's last level.
        new Data(66, 300, 4000, StatusBattery.BATTERY_STATUS_DISCHARGING, dayBefore.minusMinutes(5).getMillis()).save();
        new Data(50, 300, 4000, StatusBattery.BATTERY_STATUS_DISCHARGING, dayBefore.plusHours(10).getMillis()).save();
        MainActivity_ main = openYesterday();
        // This second press moves from yesterday to the day before.
        main.findViewById(R.id.ll_left).performClick();
        idle();
        Map<Integer, Float> points = points(main);
        assertEquals(66f, points.get(0), 0.001f);
        // Values between samples are interpolated: slot 60 lies halfway from 66 at slot 0 to 50 at
        // slot 120, giving 66 − 16 × 60 / 120 = 58.
        assertEquals(58f, points.get(60), 0.001f);
        assertEquals(50f, points.get(120), 0f);
    }

    @Test
    public void measureSwitchFillsItsIconAndChartsThatMeasure() {
        MainActivity_ main = chartOfYesterday();
        main.findViewById(R.id.ll_temperature).performClick();
        idle();
        // Slot 2 stored 302 tenths of a degree, which the chart shows as 30.2.
        assertEquals(30.2f, points(main).get(2), 0.001f);
        // Only the chosen measure's icon draws fill-coloured pixels; the other two draw none.
        assertTrue(filledPixels(main.findViewById(R.id.fl_temperature)) > 0);
        assertEquals(0, filledPixels(main.findViewById(R.id.fl_battery)));
        assertEquals(0, filledPixels(main.findViewById(R.id.fl_voltage)));

        main.findViewById(R.id.ll_voltage).performClick();
        idle();
        // Voltage is charted without scaling: slot 2 stored 4002.
        assertEquals(4002f, points(main).get(2), 0f);
        assertTrue(filledPixels(main.findViewById(R.id.fl_voltage)) > 0);
        assertEquals(0, filledPixels(main.findViewById(R.id.fl_temperature)));
    }

    @Test
    public void dayBackStopsSevenDaysAgoAndForwardAtToday() {
        MainActivity_ main = launchMain();
        View left = main.findViewById(R.id.ll_left);
        View right = main.findViewById(R.id.ll_right);
        // On today the right arrow is hidden, since no later day can be shown.
        assertEquals(View.INVISIBLE, right.getVisibility());
        for (int day = 0; day < 7; day++) {
            assertEquals(View.VISIBLE, left.getVisibility());
            left.performClick();
        }
        // After seven steps back the left arrow hides, so the oldest day you can reach is seven
        // days ago.
        assertEquals(View.INVISIBLE, left.getVisibility());
        // The date label uses the pattern dd MMM yyyy in the default locale.
        assertEquals(new DateTime().minusDays(7).toString("dd MMM yyyy"), text(main.getWindow().getDecorView(), R.id.tv_date));
        for (int day = 0; day < 7; day++) {
            assertEquals(View.VISIBLE, right.getVisibility());
            right.performClick();
        }
        // Seven steps forward return to today, where the right arrow hides again.
        assertEquals(View.INVISIBLE, right.getVisibility());
        assertEquals(new DateTime().toString("dd MMM yyyy"), text(main.getWindow().getDecorView(), R.id.tv_date));
    }
}
