/*
 * Keeps one day's sleep totals per user and device as a BaseDataSupport row. Its save overload
 * assigns every field and the update time in one call before LitePal's save runs. To update an
 * existing total, a caller fetches that row and calls save on it; calling save on a new object
 * inserts a new row.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 每日睡眠总和数据库表, one row per user, device and sleepDay (looked up by SmartWearDB).
 */

public class SleepTotalModel extends BaseDataSupport {
    private String user_id;
    private String bluetooth_name;
    private String firmware_id;
    private String device_id;
    private String sleepDay;
    private String sleepStartTime;
    private String sleepEndTime;
    private int sleepDeep;
    private int sleepLight;
    private int sleepAwake;

    /**
     * Sets every field and saves: inserts a new total, or updates the row this object was read
     * from.
     */
    public boolean save(String user_id, String bluetooth_name, String firmware_id, String device_id,
                        String sleepDay, String sleepStartTime, String sleepEndTime,
                        int sleepDeep, int sleepLight, int sleepAwake, long updateDate) {
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.sleepDay = sleepDay;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepDeep = sleepDeep;
        this.sleepLight = sleepLight;
        this.sleepAwake = sleepAwake;
        setUpdateDate(updateDate);
        // Returns LitePal's success flag; the fields on this object have already changed even when
        // the flag is false.
        return super.save();
    }

    public String getSleepDay() {
        return sleepDay;
    }

    public void setSleepDay(String sleepDay) {
        this.sleepDay = sleepDay;
    }

    public int getSleepDeep() {
        return sleepDeep;
    }

    public int getSleepLight() {
        return sleepLight;
    }

    public int getSleepAwake() {
        return sleepAwake;
    }
}
