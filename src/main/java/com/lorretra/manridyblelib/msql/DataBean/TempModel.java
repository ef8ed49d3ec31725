/*
 * One body-temperature record persisted through BaseDataSupport. Its three constructors fill
 * different subsets of fields. The empty one leaves every default. The five-argument one sets the
 * ids, the timestamp, the temperature and the int user. The ten-argument one sets the device
 * details plus the measurement day, duration and count, and turns a date-time string into the
 * timestamp through TimeUtil. Any field a constructor skips keeps its declared default: empty
 * strings, project name "SmartWear", false, null or 0.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.BleTool.TimeUtil;

/**
 * 体温数据库表
 */

public class TempModel extends BaseDataSupport {
    private int user;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    /**
     * Differs from the default in EcgGroupModel; no constructor changes it, only setProject_name
     * does.
     */
    private String project_name ="SmartWear";  //项目名称
    private boolean isNetwork = false;
    private String user_id;
    private String device_id;
    private String edition_name;

    /**
     * Exposed through getId and setId; none of the constructors assigns it.
     */
    private int id;
    /**
     * 时间戳
     */
    private long tempDate;
    /**
     * 测量日期
     */
    private String temptDay;
    /**
     * 测量时长
     */
    private int tempLength;
    /**
     * 测量个数
     */
    private int tempNum;
    /**
     * 体温
     */
    private float userTemp;


    /**
     * Leaves every field at its declared default; callers fill it through the setters.
     */
    public TempModel() {
    }

    /**
     * Sets user but leaves bluetooth_name and firmware_id empty, edition_name and temptDay null,
     * and tempLength and tempNum at 0.
     */
    public TempModel(String user_id, String device_id, long tempDate, float userTemp, int user) {
        this.user_id = user_id;
        this.device_id = device_id;
        this.tempDate = tempDate;
        this.userTemp = userTemp;
        this.user = user;
    }

    /**
     * Unlike the five-argument form, this one leaves user at 0 and takes the timestamp as a string
     * instead of a long.
     */
    public TempModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                     String edition_name, String dateTime, String temptDay,
                     int tempLength, int tempNum, float userTemp) {
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        // dateTime is parsed by TimeUtil.TimeYMDHMSTolong, so its accepted format and what a
        // malformed string does are set by that helper.
        this.tempDate = TimeUtil.TimeYMDHMSTolong(dateTime);
        // Stored as given, apart from tempDate; nothing checks that the day and the timestamp
        // agree.
        this.temptDay = temptDay;
        this.tempLength = tempLength;
        this.tempNum = tempNum;
        this.userTemp = userTemp;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public boolean isNetwork() {
        return isNetwork;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTempDate() {
        return tempDate;
    }

    public void setTempDate(long tempDate) {
        this.tempDate = tempDate;
    }

    public String getTemptDay() {
        return temptDay;
    }

    public void setTemptDay(String temptDay) {
        this.temptDay = temptDay;
    }

    public int getTempLength() {
        return tempLength;
    }

    public void setTempLength(int tempLength) {
        this.tempLength = tempLength;
    }

    public int getTempNum() {
        return tempNum;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }

    public float getUserTemp() {
        return userTemp;
    }

    public void setUserTemp(float userTemp) {
        this.userTemp = userTemp;
    }


}
