package com.weldenex.batterymonitor.receivers;

/**
 * A final subclass of BootReceiver with no members of its own.
 */
public final class BootReceiver_
        extends BootReceiver
{
}
