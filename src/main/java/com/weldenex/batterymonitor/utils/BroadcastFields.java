/*
 * Holds the broadcast action strings, each built by appending a suffix to the package name so the
 * actions stay specific to this app.
 */
package com.weldenex.batterymonitor.utils;

public class BroadcastFields {

    //Package Name
    static final String PACKAGE_NAME="com.weldenex.batterymonitor";

    // Broadcast management Fields
    public static final String ZENNEFEN_BATTERY_MONITOR = PACKAGE_NAME + ".ZENNEFEN_BATTERY_MONITOR";
    public static final String ZENNEFEN_LOAD_MAIN = PACKAGE_NAME + ".ZENNEFEN_LOAD_MAIN";
    public static final String ZENNEFEN_LOAD_CHART = PACKAGE_NAME + ".ZENNEFEN_LOAD_CHART";




}
