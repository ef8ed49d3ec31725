/*
 * Stores the sedentary-reminder setting as a LitePal row: an on/off flag, a nap flag, an active
 * window, a nap window and the reminder interval. Only the full constructor builds it, and
 * IbandDB.getSedentary returns the newest row through findLast.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 久坐提醒数据库表; times are "HH:mm", space is in minutes.
 */

public class SedentaryModel extends DataSupport {
    private boolean sedentaryOnOff;
    private boolean sedentaryNap;
    private String startTime;
    private String endTime;
    private String napStartTime;
    private String napEndTime;
    private int space;

    /**
     * There is no no-argument constructor and no setter, so every value is fixed when the object
     * is built.
     */
    public SedentaryModel(boolean sedentaryOnOff, boolean sedentaryNap, String startTime, String endTime,
                          String napStartTime, String napEndTime, int space) {
        this.sedentaryOnOff = sedentaryOnOff;
        this.sedentaryNap = sedentaryNap;
        this.startTime = startTime;
        this.endTime = endTime;
        this.napStartTime = napStartTime;
        this.napEndTime = napEndTime;
        this.space = space;
    }

    public boolean isSedentaryOnOff() {
        return sedentaryOnOff;
    }

    public boolean isSedentaryNap() {
        return sedentaryNap;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNapStartTime() {
        return napStartTime;
    }

    public String getNapEndTime() {
        return napEndTime;
    }

    public int getSpace() {
        return space;
    }
}
