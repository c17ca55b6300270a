/*
 * Builds and posts the app's notifications with custom RemoteViews layouts: an ongoing battery
 * status notification and a dismissible tip notification, each under its own fixed id. Both check
 * an on/off preference that defaults to on, and both open the splash activity when tapped. The
 * battery notification reads the latest Data from BatteryMethods, turns level and capacity into a
 * minute estimate, and formats that estimate with getTime.
 */
package com.weldenex.batterymonitor.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.weldenex.batterymonitor.R;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.ui.activities.SplashActivity_;

public class Notification {

    //Notification Ids
    static final int NOTIFICATION_ID_APP=1;
    /**
     * Posting again under the same id replaces the earlier notification, so at most one battery
     * notification and one tip notification exist at a time.
     */
    static final int NOTIFICATION_ID_TIP=2;


    /**
     * Posts the ongoing battery notification only when the permanent-notification preference is
     * on, which defaults to true when unset; otherwise removes the one already posted. Until the
     * system has sent a battery status there is nothing to show, and nothing is posted.
     */
    public static void loadAppNotification(Context context) {
        Log.i("Test","loadAppNotification");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean permanentNotification=prefs.getBoolean(PreferenceFields.KEY_PERMANENT_NOTIFICATION,true);

        if(permanentNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_app);

            Data data = BatteryMethods.getData(context);
            // This also returns before the cancel branch, so a battery notification posted earlier
            // stays up unchanged.
            if (data == null) return;
            String level = data.getLevel() + "%";
            remoteViews.setTextViewText(R.id.tv_battery, level);

            remoteViews.setTextViewText(R.id.tv_temperature, data.getTemp() / 10 + "ºC");
            // The value is divided by 1000 and shown with two decimals in the default locale, e.g.
            // 4123 shows as 4.12V.
            remoteViews.setTextViewText(R.id.tv_voltage, String.format("%.2f", data.getVoltage() / 1000f) + "V");
            remoteViews.setTextViewText(R.id.tv_time_description, data.getTemp() + "V");
            remoteViews.setProgressBar(R.id.pb_battery, 100, data.getLevel(), false);

            double capacity = BatteryMethods.getBatteryCapacity(context);
            // The result is cut to a whole number, e.g. level 50 with capacity 3000 gives
            // 150000/2300 = 65.2, kept as 65.
            double iCapacity = (int) ((data.getLevel() * capacity) / 2300);

            long life;

            if (data.getStatus() == StatusBattery.BATTERY_STATUS_CHARGING) {
                remoteViews.setTextViewText(R.id.tv_time_title, context.getString(R.string.charging_time));
                // Zero is special-cased so there is no division by it, and the resulting 0 makes
                // getTime return an empty string. For example, 65 gives 4280/65 = 65.8, cut to 65
                // minutes and shown as 1h 5m.
                if (iCapacity == 0) life = 0;
                else life = (long) (4280.0 / iCapacity);
            } else {
                remoteViews.setTextViewText(R.id.tv_time_title, context.getString(R.string.life_time));
                // Every status other than charging lands here, e.g. 65 gives 65*8.24 = 535.6, cut
                // to 535 minutes and shown as 8h 55m.
                life = (long) (iCapacity * 8.24);
            }

            remoteViews.setTextViewText(R.id.tv_time_description, getTime(life));

            Intent intent = new Intent(context, SplashActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Both notifications use request code 0 and equal intents, so they share one
            // PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The second setSmallIcon argument sets the icon's drawable level to the battery level
            // plus one, e.g. 65% gives level 66.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.battery_notification, data.getLevel() + 1)
                    .setTicker(context.getString(R.string.about))
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .setOngoing(true)
                    .setContent(remoteViews);

            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.notify(NOTIFICATION_ID_APP, builder.build());
        } else {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID_APP);
        }
    }


    /**
     * Parts that are zero are dropped, and a trailing space follows days or hours, e.g. 1500 gives
     * "1d 1h ". A count of 0 or any negative count gives an empty string.
     */
    public static String getTime(long remainingTime) {

        int minutesPerDay = 24 * 60;
        int minutesPerHour = 60;
        String result = "";

        // Exactly 1440 renders "1d " and exactly 60 renders "1h ".
        if (remainingTime >= minutesPerDay) {
            int d = (int) (remainingTime / minutesPerDay);
            remainingTime %= minutesPerDay;
            result = result + d + "d ";
        }

        if (remainingTime >= minutesPerHour) {
            int h = (int) (remainingTime / minutesPerHour);
            remainingTime %= minutesPerHour;
            result = result + h + "h ";
        }

        if (remainingTime > 0) {
            result = result + remainingTime + "m";
        }
        return result;
    }

    /**
     * Draws in white at the default Paint text size, with the baseline placed one ascent below the
     * top so no glyph is clipped.
     */
    public static Bitmap textAsBitmap(String text) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        float baseline = -paint.ascent(); // ascent() is negative
        // An empty string measures 0 wide, and Bitmap.createBitmap throws IllegalArgumentException
        // for a zero width.
        int width = (int) (paint.measureText(text) + 0.5f); // round
        int height = (int) (baseline + paint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0, baseline, paint);
        return image;
    }

    /**
     * Tips are gated by the tips preference; they are not ongoing, so they can be dismissed.
     */
    public static void loadTipNotification(Context context,String title, String description) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean tipsNotification=prefs.getBoolean(PreferenceFields.KEY_TIPS_NOTIFICATION,true);

        if(tipsNotification) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_tip);
            remoteViews.setTextViewText(R.id.tv_title,title);
            remoteViews.setTextViewText(R.id.tv_description,description);

            Intent intent = new Intent(context, SplashActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_battery)
                    .setTicker(context.getString(R.string.about))
                    .setAutoCancel(true)
                    .setContentIntent(pIntent)
                    .setContent(remoteViews);

            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A new tip replaces any tip still shown; with tips turned off nothing is posted and
            // an existing tip is left alone.
            notificationmanager.notify(NOTIFICATION_ID_TIP, builder.build());
        }
    }
}
