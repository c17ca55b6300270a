/*
 * Starts the app's shared services and keeps the background battery sampling going. When the
 * process starts, onCreate opens the database and sets up crash reporting, analytics, the
 * repeating battery alarm, the app notification and the billing helper, then starts the monitor
 * service. The static fields (context, tracker, premiumApp, mHelper) are set during onCreate and
 * read later by the static helpers and by other classes, so those helpers rely on onCreate having
 * run. The billing check is asynchronous: premiumApp stays false until the inventory query reports
 * a premium purchase.
 */
package com.weldenex.batterymonitor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.activeandroid.ActiveAndroid;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.weldenex.batterymonitor.database.entities.Data;
import com.weldenex.batterymonitor.database.repositories.DataRepository;
import com.weldenex.batterymonitor.receivers.BatteryReceiver_;
import com.weldenex.batterymonitor.services.BatteryMonitorService_;
import com.weldenex.batterymonitor.utils.BatteryMethods;
import com.weldenex.batterymonitor.utils.BroadcastFields;
import com.weldenex.batterymonitor.utils.Notification;
import com.weldenex.batterymonitor.utils.PreferenceFields;
import com.weldenex.batterymonitor.utils.StatusBattery;
import com.weldenex.batterymonitor.utils.billing.IabHelper;
import com.weldenex.batterymonitor.utils.billing.IabResult;
import com.weldenex.batterymonitor.utils.billing.Inventory;
import com.zennefen.sergioctsdk.ZennefenInterface;

import io.fabric.sdk.android.Fabric;

import org.androidannotations.annotations.EApplication;
import org.joda.time.DateTime;

@EApplication
public class BatteryMonitorApplication extends Application {

    //<editor-fold desc="VARIABLES">

    public static final int BATTERY_ALARM_TIME = 1000 * 60 * 5;
    /**
     * Request code that, together with the receiver intent, identifies the alarm's PendingIntent.
     * batteryAlarm uses it to find an alarm that was already scheduled.
     */
    public static final int BATTERY_ALARM_CODE = 1455183003;
    public static final int PURCHASE_CODE = 5;
    public static final String SKU_PREMIUM = "premium";
    public static final String SKU_BEER_1 = "beer_1";
    public static final String SKU_BEER_2 = "beer_2";
    public static final String SKU_BEER_3 = "beer_3";
    /**
     * Battery percentage at or below which the "charge your phone" tip is shown.
     */
    static final int MIN_LEVEL_NOTIFICATION = 10;
    private static Context context;
    private static Tracker tracker;
    public static ZennefenInterface zennefenInterface;
    public static boolean premiumApp = false;
    public static IabHelper mHelper;

    /**
     * Called when the inventory query started in onCreate finishes. If the query fails, premiumApp
     * keeps its current value, which is false at startup.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {
            if (result.isFailure()) {
            } else {
                premiumApp = inventory.hasPurchase(SKU_PREMIUM);
            }
        }
    };

    //</editor-fold>

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first because startGoogleAnalytics, batteryAlarm and the notification helpers all
        // read this static context.
        context = this;

        ActiveAndroid.initialize(this);
        zennefenInterface = new ZennefenInterface(this);
        final CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        startGoogleAnalytics();
        batteryAlarm();
        Notification.loadAppNotification(context);
        mHelper = new IabHelper(this, getString(R.string.inapppublic));
        // Setup runs asynchronously. If it fails, mHelper is set to null, so later users of the
        // static helper must check it before calling it.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if ((result == null) || (!result.isSuccess())) {
                    mHelper = null;
                } else {
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                }
            }
        });

        startService(new Intent(this, BatteryMonitorService_.class));

        Notification.loadAppNotification(context);

    }

    //<editor-fold desc="GOOGLE ANALYTICS METHODS">

    public synchronized static void startGoogleAnalytics() {
        // Must run before sendScreenName or sendEvent, because both use the static tracker built
        // here.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(context.getString(R.string.ga_trackingId));
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    public static void sendScreenName(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(String event) {
        tracker.send(new HitBuilders.EventBuilder().setAction(event).build());
    }

    //</editor-fold>

    //<editor-fold desc="BATTERY METHODS">

    public static void batteryAlarm() {

        // Old history is pruned on every call, whether or not a new alarm ends up being scheduled.
        removeRegisters();

        Intent intentReceiver = new Intent(context, BatteryReceiver_.class);
        intentReceiver.setAction(BroadcastFields.ZENNEFEN_BATTERY_MONITOR);
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null if there is
        // none. This lets the method detect an alarm that is already scheduled without creating a
        // new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                BATTERY_ALARM_CODE,
                intentReceiver,
                PendingIntent.FLAG_NO_CREATE);

        // The alarm is set only when none exists, so repeated calls do not reset its schedule.
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(context,
                    BATTERY_ALARM_CODE,
                    intentReceiver,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm repeats every BATTERY_ALARM_TIME ms (1000 * 60 * 5 = 300000 ms, or five
            // minutes), starting now, and wakes the device from sleep.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    new DateTime().getMillis(),
                    BATTERY_ALARM_TIME,
                    pendingIntent);
            // Sends one reading straight away, so the first sample does not wait a full interval.
            context.sendBroadcast(intentReceiver);
        }
    }

    private static void removeRegisters() {
        DateTime dateTime = new DateTime();
        // The cutoff is the start of today minus seven days. For example, a call at 15:00 removes
        // every record older than midnight seven days before today, so up to seven full days plus
        // today are kept.
        DataRepository.remove_byBeforeDate(dateTime.withTimeAtStartOfDay().minusDays(7).getMillis());
    }

    //</editor-fold>

    //<editor-fold desc="NOTIFICATION METHODS">

    public static void loadNotifications() {

        Data data = BatteryMethods.getData(context);
        // No battery status yet, or a negative level, is treated as unknown. Tip notifications are
        // skipped, but the app notification below is still refreshed.
        if (data != null && data.getLevel() >= 0) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean tipsNotification = sharedPreferences.getBoolean(PreferenceFields.KEY_TIPS_NOTIFICATION, true);
            if (tipsNotification) {

                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                // A tip is shown only while the stored flag for that case is not yet set; showing it
                // sets the flag. Both flags are reset to false once the level has left both tip
                // cases (above MIN_LEVEL_NOTIFICATION and below 100).
                if (!sharedPreferences.getBoolean(PreferenceFields.KEY_MIN_LEVEL_NOTIFICATION, false) && data.getLevel() <= MIN_LEVEL_NOTIFICATION) {
                    // Worked example: the first call at level 8 shows the charge tip and sets this
                    // flag. A later call at level 9 shows nothing, because the flag is set and 9
                    // is not above 10. A call at level 50 then clears both flags.
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MIN_LEVEL_NOTIFICATION, true).apply();
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MAX_LEVEL_NOTIFICATION, false).apply();
                    Notification.loadTipNotification(context,
                            context.getString(R.string.notification_charge_mobile_title),
                            context.getString(R.string.notification_charge_mobile_description));

                } else if (!sharedPreferences.getBoolean(PreferenceFields.KEY_MAX_LEVEL_NOTIFICATION, false) && data.getLevel() == 100 && data.getStatus() == StatusBattery.BATTERY_STATUS_CHARGING) {
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MAX_LEVEL_NOTIFICATION, true).apply();
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MIN_LEVEL_NOTIFICATION, false).apply();
                    Notification.loadTipNotification(context,
                            context.getString(R.string.notification_discharge_mobile_title),
                            context.getString(R.string.notification_discharge_mobile_description));

                } else if (data.getLevel() > MIN_LEVEL_NOTIFICATION && data.getLevel() < 100) {
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MAX_LEVEL_NOTIFICATION, false).apply();
                    sharedPreferencesEditor.putBoolean(PreferenceFields.KEY_MIN_LEVEL_NOTIFICATION, false).apply();
                }

            }
        }

        // Refreshed on every call, including when the battery data is missing.
        Notification.loadAppNotification(context);

    }

    //</editor-fold>

}
