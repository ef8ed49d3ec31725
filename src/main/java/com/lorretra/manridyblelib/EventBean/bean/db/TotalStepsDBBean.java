/*
 * Holds StepTotalModel records grouped as a per-day list and as String-keyed week and month maps
 * of lists, plus three int maxima defaulting to 0. All collections are created lazily on the first
 * get and returned live, so callers fill them in place.
 */
package com.lorretra.manridyblelib.EventBean.bean.db;

import com.lorretra.manridyblelib.msql.DataBean.StepTotalModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TotalStepsDBBean {
    private List<StepTotalModel> dayModels;
    private HashMap<String,List<StepTotalModel>> hanWeek;
    private HashMap<String,List<StepTotalModel>> hanMonth;
    private int maxDay = 0;
    private int maxWeek = 0;
    private int maxMonth = 0;

    public List<StepTotalModel> getDayModels() {
        if (dayModels == null){
            dayModels = new ArrayList<>();
        }
        return dayModels;
    }

    public void setDayModels(List<StepTotalModel> dayModels) {
        this.dayModels = dayModels;
    }

    public HashMap<String, List<StepTotalModel>> getHanWeek() {
        if (hanWeek == null){
            // A plain HashMap is created here, unlike the LinkedHashMap in TotalSleepsDBBean, so
            // iterating week or month keys gives no guaranteed order, and callers needing
            // chronological output must sort the keys themselves.
            hanWeek = new HashMap<>();
        }
        return hanWeek;
    }

    public void setHanWeek(HashMap<String, List<StepTotalModel>> hanWeek) {
        this.hanWeek = hanWeek;
    }

    public HashMap<String, List<StepTotalModel>> getHanMonth() {
        if (hanMonth == null){
            hanMonth = new HashMap<>();
        }
        return hanMonth;
    }

    public void setHanMonth(HashMap<String, List<StepTotalModel>> hanMonth) {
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
