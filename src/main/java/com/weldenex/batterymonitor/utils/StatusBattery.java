/*
 * Battery charge states; Notification treats only CHARGING specially, and every other state counts
 * as not charging.
 */
package com.weldenex.batterymonitor.utils;

public enum StatusBattery {
    BATTERY_STATUS_UNKNOWN,
    BATTERY_STATUS_CHARGING,
    BATTERY_STATUS_DISCHARGING,
    BATTERY_STATUS_NOT_CHARGING,
    BATTERY_STATUS_FULL,
}
