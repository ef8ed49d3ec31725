package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 睡眠统计数据库表, one row per user, device and sleep day (IbandDB.saveSleepStats).
 * Built from the SleepModel that BleParse.parseStatsSleep packs: there sleepLength holds the wake
 * minutes and sleepAwake the REM minutes.
 */

public class SleepStatsModel extends DataSupport {
    private String user_id;
    private String bluetooth_name;
    private String firmware_id;
    private String device_id;
    private String edition_name;
    private String project_name;
    private String sleepDay;
    private String sleepStartTime;
    private String sleepEndTime;
    private int sleepWake;
    private int sleepDeep;
    private int sleepLight;
    private int sleepRem;

    public SleepStatsModel(SleepModel model, String address) {
        user_id = model.getUser_id();
        bluetooth_name = model.getBluetooth_name();
        firmware_id = model.getFirmware_id();
        // device_id is taken from address, not from the model. It must be the same address that
        // saveSleepStats deletes by.
        device_id = address;
        edition_name = model.getEdition_name();
        project_name = model.getProject_name();
        sleepDay = model.getSleepDay();
        sleepStartTime = model.getSleepStartTime();
        sleepEndTime = model.getSleepEndTime();
        // These two lines must change together with the packing in BleParse.parseStatsSleep.
        // Otherwise wake and REM silently swap.
        sleepWake = model.getSleepLength();
        sleepDeep = model.getSleepDeep();
        sleepLight = model.getSleepLight();
        sleepRem = model.getSleepAwake();
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSleepDay() {
        return sleepDay;
    }
}
