package com.weldenex.batterymonitor.receivers;

/**
 * A final subclass of BatteryReceiver with no members of its own.
 */
public final class BatteryReceiver_
        extends BatteryReceiver
{
}
