/*
 * Stores one blood-pressure reading as a LitePal row built on BaseDataSupport. Unlike the oxygen
 * table, the measurement time is a long in bpDate. The device constructor converts a "yyyy-MM-dd
 * HH:mm:ss" string into that long through TimeUtil. The server constructor takes the long
 * directly, along with the user slot. Because bpDate is numeric, rows can be ordered and
 * range-filtered by time without parsing strings.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.BleTool.TimeUtil;

/**
 * 血压数据库表
 */

public class BpModel extends BaseDataSupport {
    private int user;
    private String bluetooth_name ="";
    private String firmware_id ="";  //固件id
    /**
     * No constructor sets this, so every row is tagged "HealthMeter" unless setProject_name is
     * called before saving.
     */
    private String project_name ="HealthMeter";  //项目名称
    private boolean isNetwork = false;
    private String user_id;
    private String device_id;
    private String edition_name;

    /**
     * 时间戳
     */
    private long bpDate;
    /**
     * 测量日期
     */
    private String bpDay;
    /**
     * 历史条数
     */
    private int bpLength;
    /**
     * 当前序号 (0 起)
     */
    private int bpNum;
    /**
     * 收缩压 / 舒张压 / 脉搏
     */
    private int bpHp;
    private int bpLp;
    private int bpHr;

    /**
     * LitePal needs a no-argument constructor to build rows it reads back, so this one must
     * remain.
     */
    public BpModel() {
    }

    /**
     * A reading pulled from the server.
     */
    public BpModel(String user_id, String device_id, long bpDate, int bpHp, int bpLp, int bpHr, int user) {
        // Only this constructor sets user; device readings keep 0. It also leaves bpDay,
        // edition_name and bluetooth_name at their defaults, and bpLength and bpNum at 0.
        this.user_id = user_id;
        this.device_id = device_id;
        this.bpDate = bpDate;
        this.bpHp = bpHp;
        this.bpLp = bpLp;
        this.bpHr = bpHr;
        this.user = user;
    }

    /**
     * A reading from the device; dateTime is "yyyy-MM-dd HH:mm:ss".
     */
    public BpModel(String user_id, String bluetooth_name, String firmware_id, String device_id,
                   String edition_name, String dateTime, String bpDay,
                   int bpLength, int bpNum, int bpHp, int bpLp, int bpHr) {
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        // The conversion happens once, here, so a later setBpDate call replaces it with whatever
        // long the caller passes, with no check against the original string.
        this.bpDate = TimeUtil.TimeYMDHMSTolong(dateTime);
        this.bpDay = bpDay;
        this.bpLength = bpLength;
        // As in the oxygen table, the index counts from 0; the last of 4 history entries has bpNum
        // 3 and bpLength 4.
        this.bpNum = bpNum;
        this.bpHp = bpHp;
        this.bpLp = bpLp;
        this.bpHr = bpHr;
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

    public long getBpDate() {
        return bpDate;
    }

    public void setBpDate(long bpDate) {
        this.bpDate = bpDate;
    }

    public void setBpDay(String bpDay) {
        this.bpDay = bpDay;
    }

    public int getBpLength() {
        return bpLength;
    }

    public void setBpLength(int bpLength) {
        this.bpLength = bpLength;
    }

    public int getBpNum() {
        return bpNum;
    }

    public int getBpHp() {
        return bpHp;
    }

    public void setBpHp(int bpHp) {
        this.bpHp = bpHp;
    }

    public int getBpLp() {
        return bpLp;
    }

    public void setBpLp(int bpLp) {
        this.bpLp = bpLp;
    }

    public int getBpHr() {
        return bpHr;
    }

    public void setBpHr(int bpHr) {
        this.bpHr = bpHr;
    }
}
