/*
 * Holds one sleep segment as a BaseDataSupport row that IbandDB finds by user_id, device_id and
 * sleepDay. IbandDB orders a day's segments by the sleepStartTime text, which sorts in time order
 * because the format is fixed width. Rows whose isNetwork is false are the ones its upload query
 * returns, and a segment pulled from the server is matched by updateDate. SleepStatsModel also
 * reads these getters for a statistics row, and there sleepLength counts wake minutes and
 * sleepAwake counts REM minutes, so those two fields change meaning in that case.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 睡眠数据库表
 * Filled from Bean.bean.Sleep through Gson, so the field names match Sleep's.
 */

public class SleepModel extends BaseDataSupport {
    private String user_id;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    private String device_id;
    private String edition_name;
    private String project_name ="SmartWear";  //项目名称
    private boolean isNetwork = false;

    /**
     * 睡眠归属日期 "yyyy-MM-dd" (a sleep ending at 20:00 or later belongs to the next day)
     */
    private String sleepDay;
    /**
     * 历史条数 / 当前序号 (0 起)
     */
    private int sleepLength;
    private int sleepNum;
    /**
     * 开始 / 结束时间 "yyyy-MM-dd HH:mm"
     */
    private String sleepStartTime;
    private String sleepEndTime;
    /**
     * 睡眠类型 1/2/3 (4 = statistics)
     */
    private int sleepDataType;
    /**
     * 深睡 / 浅睡 / 清醒 分钟
     */
    private int sleepDeep;
    private int sleepLight;
    private int sleepAwake;

    /**
     * Leaves every number at 0 and project_name at its default, for Gson or LitePal to fill.
     */
    public SleepModel() {
    }

    /**
     * A sleep segment pulled from the server.
     */
    public SleepModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                      String edition_name, String sleepDay, int sleepLength, int sleepNum,
                      String sleepStartTime, String sleepEndTime, int sleepDataType, int sleepDeep, int sleepLight) {
        // sleepAwake is not a parameter and stays 0 until setSleepAwake is called; project_name
        // keeps its default and isNetwork stays false.
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepDataType = sleepDataType;
        this.sleepDeep = sleepDeep;
        this.sleepLight = sleepLight;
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

    public String getSleepDay() {
        return sleepDay;
    }

    public int getSleepLength() {
        return sleepLength;
    }

    public int getSleepNum() {
        return sleepNum;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public int getSleepDataType() {
        return sleepDataType;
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

    /**
     * When the row is a statistics record read by SleepStatsModel, this value holds the REM
     * minutes.
     */
    public void setSleepAwake(int sleepAwake) {
        this.sleepAwake = sleepAwake;
    }
}
