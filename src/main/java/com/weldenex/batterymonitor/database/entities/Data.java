package com.weldenex.batterymonitor.database.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.weldenex.batterymonitor.utils.StatusBattery;

/**
 * One battery sample: level in percent, temperature in tenths of a degree, voltage in millivolts
 * and the time it was taken in epoch milliseconds.
 */
@Table(name = "Data", id = "_id")
public class Data extends Model {

    /**
     * level is a percent from 0 to 100, or -1 when the battery broadcast lacked a level or had no
     * positive scale.
     */
    @Column(name = "level")
    int level;

    @Column(name = "temp")
    int temp;

    @Column(name = "voltage")
    int voltage;

    @Column(name = "status")
    StatusBattery status;

    @Column(name = "date")
    long date;

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor, so it must stay
     * public.
     */
    public Data() {
        super();
    }

    public Data(int level, int temp, int voltage, StatusBattery status, long date) {
        super();
        this.level = level;
        this.temp = temp;
        this.voltage = voltage;
        this.status = status;
        this.date = date;
    }

    public int getLevel() {
        return level;
    }

    public int getTemp() {
        return temp;
    }

    public int getVoltage() {
        return voltage;
    }

    public StatusBattery getStatus() {
        return status;
    }

    public long getDate() {
        return date;
    }
}
