/*
 * Holds one heart-rate reading as a BaseDataSupport row. IbandDB finds these rows by user_id, by
 * the family member in user and by a heartDate range. The server constructor keeps only the ids,
 * the time, the rate and the member. The device constructor turns its date-time text into the
 * heartDate timestamp and keeps the history position. Average, max and min are set afterwards
 * through setters, and IbandDB's monthly history folds them into one max, min and average. Rows
 * whose isNetwork is still false are the ones IbandDB's upload query returns.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.BleTool.TimeUtil;

/**
 * 心率数据库表
 */

public class HeartModel extends BaseDataSupport {
    private int user;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    private String project_name ="HealthMeter";  //项目名称
    private boolean isNetwork = false;
    private String user_id;
    private String device_id;
    private String edition_name;

    /**
     * 时间戳
     */
    private long heartDate;
    /**
     * 测量日期
     */
    private String heartDay;
    /**
     * 历史条数
     */
    private int heartLength;
    /**
     * 当前序号 (0 起)
     */
    private int heartNum;
    private int heartRate;
    private int heartRateAvg;
    private int heartRateMax;
    private int heartRateMin;

    /**
     * Leaves user at 0 and project_name at its default.
     */
    public HeartModel() {
    }

    /**
     * A reading pulled from the server.
     */
    public HeartModel(String user_id, String device_id, long heartDate, int heartRate, int user) {
        // bluetooth_name, firmware_id and project_name keep their defaults here, heartDay stays
        // unset, and heartLength and heartNum stay 0.
        this.user_id = user_id;
        this.device_id = device_id;
        this.heartDate = heartDate;
        this.heartRate = heartRate;
        this.user = user;
    }

    /**
     * A reading from the device; dateTime is "yyyy-MM-dd HH:mm:ss", as TempModel takes it.
     */
    public HeartModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                      String edition_name, String dateTime, String heartDay,
                      int heartLength, int heartNum, int heartRate) {
        // user is not a parameter here and stays 0, so IbandDB's history finds this reading under
        // member 0 unless setUser changes it.
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        // heartDate is the value that IbandDB's history range and getNetHasHr match on, so
        // dateTime must be in the format TimeUtil.TimeYMDHMSTolong reads.
        this.heartDate = TimeUtil.TimeYMDHMSTolong(dateTime);
        this.heartDay = heartDay;
        this.heartLength = heartLength;
        this.heartNum = heartNum;
        this.heartRate = heartRate;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    public String getDevice_id() {
        return device_id;
    }

    public long getHeartDate() {
        return heartDate;
    }

    public void setHeartDate(long heartDate) {
        this.heartDate = heartDate;
    }

    public int getHeartLength() {
        return heartLength;
    }

    public int getHeartNum() {
        return heartNum;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHeartRateAvg() {
        return heartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.heartRateAvg = heartRateAvg;
    }

    public int getHeartRateMax() {
        return heartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.heartRateMax = heartRateMax;
    }

    public int getHeartRateMin() {
        return heartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        this.heartRateMin = heartRateMin;
    }
}
