package com.lorretra.manridyblelib.EventBean.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Database queries posted to MyApplication. Each constant carries the arguments of its next
 * query; the constants are shared, so the last caller's values win.
 */
public enum EventEnum {
    LastsHeart, LastsTemp, LastsBo, LastsBp,
    CurSleeps, daySleeps, daysSleeps,
    MonthStep, DayStep_30, daySectionStep,
    MonthHr, MonthTemp, MonthBo, MonthBp,
    TotalSleeps, TotalStep,
    dayEcgGroup, dayEcg, dayEcgWave, EcgLast;

    /**
     * These fields live on the shared constants, so the state is app-wide and not tied to one
     * query call.
     */
    private List<String> days = new ArrayList<>();
    private int user = 0;
    private ArrayList<Long> longDays = new ArrayList<>();
    private int offset = 0;

    /**
     * Days "yyyy-MM-dd"; never null.
     */
    public List<String> getDays() {
        // After setDays(null) the next read returns a fresh empty list.
        if (days == null) {
            days = new ArrayList<>();
        }
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    /**
     * Device user slot to filter by.
     */
    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * ECG group start times in ms.
     */
    public ArrayList<Long> getLongDays() {
        // Unlike getDays, this returns null after setLongDays(null).
        return longDays;
    }

    public void setLongDays(ArrayList<Long> longDays) {
        this.longDays = longDays;
    }

    /**
     * Page of ECG rows.
     */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
