package com.lorretra.manridyblelib.msql.DataBean;

import java.util.Date;

/**
 * 每日步数总和数据库表, one row per user, device and stepDay (looked up and summed by
 * SmartWearDB).
 */

public class StepTotalModel extends BaseDataSupport {
    private String user_id;
    private String bluetooth_name;
    private String firmware_id;
    private String device_id;
    /**
     * Together with user_id and device_id, this identifies a day's total. Nothing in this class
     * enforces that.
     */
    private String stepDay;
    private int stepNum;
    private int stepMileage;
    private int stepCalorie;

    /**
     * Sets every field (the date goes to updateDate) and saves: inserts a new total, or updates the
     * row this object was read from.
     */
    public boolean save(String user_id, String bluetooth_name, String firmware_id, String device_id,
                        Date date, String stepDay, int stepNum, int stepMileage, int stepCalorie) {
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.stepDay = stepDay;
        this.stepNum = stepNum;
        this.stepMileage = stepMileage;
        this.stepCalorie = stepCalorie;
        // date must not be null. Its milliseconds become updateDate.
        setUpdateDate(date.getTime());
        return super.save();
    }

    public String getStepDay() {
        return stepDay;
    }

    public int getStepNum() {
        return stepNum;
    }

    /**
     * These setters change only the object. Call save afterwards to store the change.
     */
    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepMileage() {
        return stepMileage;
    }

    public void setStepMileage(int stepMileage) {
        this.stepMileage = stepMileage;
    }

    public int getStepCalorie() {
        return stepCalorie;
    }

    public void setStepCalorie(int stepCalorie) {
        this.stepCalorie = stepCalorie;
    }
}
