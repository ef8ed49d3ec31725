/*
 * Holds one step segment as a BaseDataSupport row that IbandDB finds by user_id, device_id and
 * stepDay, ordered by the millisecond stepDate. Device segments arrive through Gson. Server
 * segments come through the long constructor, which parses a Date.toString text into stepDate but
 * leaves stepDay null, so setStepDay must be called before a day query can find the row. Rows
 * whose isNetwork is false are the ones IbandDB's upload query returns.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 分段计步数据库表
 * Filled from Bean.bean.Sport through Gson, so the field names match Sport's.
 */

public class StepModel extends BaseDataSupport {
    private String user_id;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    private String device_id;
    private String edition_name;
    private String project_name ="SmartWear";  //项目名称
    private boolean isNetwork = false;

    /**
     * 时间戳 (ms)
     */
    private long stepDate;
    /**
     * 日期 "yyyy-MM-dd"
     */
    private String stepDay;
    private int stepNum;
    private int stepMileage;
    private int stepCalorie;
    private int stepTime;
    private int stepType;
    private int sportMode;
    /**
     * 历史条数 / 当前序号 (0 起)
     */
    private int hisLength;
    private int hisCount;

    /**
     * Used by Gson or LitePal to fill the fields; every number starts at 0.
     */
    public StepModel() {
    }

    /**
     * A segment pulled from the server; dateString is the segment time as Date.toString() writes
     * it.
     */
    public StepModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                     String edition_name, String dateString, int stepTime, int stepType,
                     int stepNum, int stepMileage, int stepCalorie) {
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        try {
            // Locale.US makes the day and month names parse as English whatever the phone's
            // locale. Any parse failure, including null text, is swallowed and leaves stepDate at
            // 0, which puts the segment first in getDaySectionStep's ascending order.
            this.stepDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(dateString).getTime();
        } catch (Exception e) {
        }
        this.stepTime = stepTime;
        this.stepType = stepType;
        this.stepNum = stepNum;
        this.stepMileage = stepMileage;
        this.stepCalorie = stepCalorie;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    public long getStepDate() {
        return stepDate;
    }

    public String getStepDay() {
        return stepDay;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

    public int getStepNum() {
        return stepNum;
    }

    public int getStepMileage() {
        return stepMileage;
    }

    public int getStepCalorie() {
        return stepCalorie;
    }

    public int getStepType() {
        return stepType;
    }

    public int getHisLength() {
        return hisLength;
    }

    public int getHisCount() {
        return hisCount;
    }
}
