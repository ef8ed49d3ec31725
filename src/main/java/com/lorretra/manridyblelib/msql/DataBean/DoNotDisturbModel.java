/*
 * Stores one do-not-disturb setting as a LitePal row: an int on/off flag plus a start and an end
 * time, each split into hour and minute. The five-argument constructor fills every field for a
 * save, and IbandDB.getDoNotDisturbModel reads back only the newest row through findLast.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 免打扰数据库表
 */

public class DoNotDisturbModel extends DataSupport {
    private int doNotDisturbOnOff;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * Leaves every field 0, so the flag reads 0 and both times read 00:00.
     */
    public DoNotDisturbModel() {
    }

    public DoNotDisturbModel(int doNotDisturbOnOff, int startHour, int startMinute, int endHour, int endMinute) {
        this.doNotDisturbOnOff = doNotDisturbOnOff;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }

    public int getDoNotDisturbOnOff() {
        return doNotDisturbOnOff;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }
}
