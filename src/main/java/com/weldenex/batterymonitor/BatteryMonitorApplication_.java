package com.weldenex.batterymonitor;

/**
 * Subclass named in the manifest in place of BatteryMonitorApplication; it adds nothing here.
 */
public class BatteryMonitorApplication_
        extends BatteryMonitorApplication
{
}
