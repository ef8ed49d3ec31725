/*
 * Groups SleepTotalModel records at three levels: a flat per-day list and two String-keyed maps of
 * lists for weeks and months. Three int maxima, starting at 0, sit alongside them. The map getters
 * create a LinkedHashMap when the field is null, so keys come back in the order they were first
 * put. The setters accept any HashMap and keep whatever ordering that map has.
 */
package com.lorretra.manridyblelib.EventBean.bean.db;

import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TotalSleepsDBBean {
    private List<SleepTotalModel> dayModels;
    private HashMap<String,List<SleepTotalModel>> hanWeek;
    private HashMap<String,List<SleepTotalModel>> hanMonth;
    /**
     * The three maxima are plain stored values, not computed from the lists or maps, so they stay
     * 0 until a caller sets them.
     */
    private int maxDay = 0;
    private int maxWeek = 0;
    private int maxMonth = 0;

    public List<SleepTotalModel> getDayModels() {
        if (dayModels == null){
            dayModels = new ArrayList<>();
        }
        return dayModels;
    }

    public void setDayModels(List<SleepTotalModel> dayModels) {
        this.dayModels = dayModels;
    }

    public HashMap<String, List<SleepTotalModel>> getHanWeek() {
        if (hanWeek == null){
            hanWeek = new LinkedHashMap<>();
        }
        return hanWeek;
    }

    public void setHanWeek(HashMap<String, List<SleepTotalModel>> hanWeek) {
        this.hanWeek = hanWeek;
    }

    public HashMap<String, List<SleepTotalModel>> getHanMonth() {
        if (hanMonth == null){
            hanMonth = new LinkedHashMap<>();
        }
        return hanMonth;
    }

    public void setHanMonth(HashMap<String, List<SleepTotalModel>> hanMonth) {
        this.hanMonth = hanMonth;
    }

    public int getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public int getMaxWeek() {
        return maxWeek;
    }

    public void setMaxWeek(int maxWeek) {
        this.maxWeek = maxWeek;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }
}
