/*
 * Keys under which the notification settings are stored in the default shared preferences;
 * Notification reads the permanent and tips keys.
 */
package com.weldenex.batterymonitor.utils;

public class PreferenceFields {

    //Shared Preferences
    public static final String KEY_PERMANENT_NOTIFICATION="permanent_notification";
    public static final String KEY_TIPS_NOTIFICATION="tips_notification";
    public static final String KEY_MIN_LEVEL_NOTIFICATION="min_level_notification";
    public static final String KEY_MAX_LEVEL_NOTIFICATION="max_level_notification";

}
