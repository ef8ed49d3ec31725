/*
 * Stores one blood-oxygen reading as a LitePal row built on BaseDataSupport. A reading arrives in
 * one of two ways: the device constructor takes history position fields, and the server
 * constructor leaves them at 0. Time is held twice, as a full "yyyy-MM-dd HH:mm:ss" string and as
 * a day string. Because both are strings, filtering by day is a text match rather than a numeric
 * range.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 血氧数据库表
 */

public class BoModel extends BaseDataSupport {
    private int user;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    /**
     * No constructor sets this, so every row gets "HealthMeter" unless setProject_name is called
     * before saving.
     */
    private String project_name ="HealthMeter";  //项目名称
    private boolean isNetwork = false;
    private String user_id;
    private String device_id;
    private String edition_name;

    /**
     * 测量时间 "yyyy-MM-dd HH:mm:ss"
     */
    private String boDate;
    /**
     * 测量日期 "yyyy-MM-dd"
     */
    private String boDay;
    /**
     * 历史条数
     */
    private int boLength;
    /**
     * 当前序号 (0 起)
     */
    private int boNum;
    /**
     * 血氧值
     */
    private String boRate;

    /**
     * LitePal builds rows read from the database through a no-argument constructor, so this one
     * has to stay.
     */
    public BoModel() {
    }

    /**
     * A reading from the device.
     */
    public BoModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                   String edition_name, String boDate, String boDay, int boLength, int boNum, String boRate) {
        // boNum counts from 0 within boLength history entries; for example, the third of 5 stored
        // readings has boNum 2 and boLength 5.
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        this.boDate = boDate;
        this.boDay = boDay;
        this.boLength = boLength;
        this.boNum = boNum;
        // The oxygen value is kept as a String, so averaging or comparing readings means parsing
        // it first.
        this.boRate = boRate;
    }

    /**
     * A reading pulled from the server; note the day comes before the date here.
     */
    public BoModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                   String edition_name, String boDay, String boDate, String boRate) {
        // boLength and boNum are not set here and stay 0. The "" defaults of bluetooth_name and
        // firmware_id are replaced by whatever is passed, null included.
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        this.boDay = boDay;
        this.boDate = boDate;
        this.boRate = boRate;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public String getboDate() {
        return boDate;
    }

    public void setboDate(String boDate) {
        this.boDate = boDate;
    }

    public void setboDay(String boDay) {
        this.boDay = boDay;
    }

    public int getboLength() {
        return boLength;
    }

    public void setboLength(int boLength) {
        this.boLength = boLength;
    }

    public int getboNum() {
        return boNum;
    }

    public String getboRate() {
        return boRate;
    }

    public void setboRate(String boRate) {
        this.boRate = boRate;
    }
}
