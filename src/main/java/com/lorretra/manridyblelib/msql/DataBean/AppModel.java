/*
 * Keeps one app-prompt entry as a LitePal row, copied from a network ApptsData.AppData, plus a
 * local on/off flag the response does not carry. The constructor fills every copied field and
 * starts the flag off. upData later refreshes the same copied fields but leaves the flag as it
 * was.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.network.Bean.ResponseBean.ApptsData;

import org.litepal.crud.DataSupport;

/**
 * app提示数据库表
 */

public class AppModel extends DataSupport {
    /**
     * Holds the id from the response data, written by both the constructor and upData.
     */
    private int appid;
    private String  appts_name;
    private String appts_bm;
    private String appts_pic;
    private int appts_device_id;
    /**
     * Purely local state: set to false on construction, changed only through setOnOff, and never
     * touched by upData.
     */
    private boolean isOnOff;

    /**
     * Reads every value from data, so a null argument throws a NullPointerException before
     * anything is stored.
     */
    public AppModel(ApptsData.AppData data) {
        appid = data.getId();
        appts_name = data.getAppts_name();
        appts_bm = data.getAppts_bm();
        appts_pic = data.getAppts_pic();
        appts_device_id = data.getAppts_device_id();
        isOnOff = false;
    }
    /**
     * Copies the same five fields as the constructor but does not save; the changes stay in memory
     * until the caller saves the row.
     */
    public void upData(ApptsData.AppData data){
        appid = data.getId();
        appts_name = data.getAppts_name();
        appts_bm = data.getAppts_bm();
        appts_pic = data.getAppts_pic();
        appts_device_id = data.getAppts_device_id();
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppts_name() {
        return appts_name;
    }

    public void setAppts_name(String appts_name) {
        this.appts_name = appts_name;
    }

    public String getAppts_bm() {
        return appts_bm;
    }

    public void setAppts_bm(String appts_bm) {
        this.appts_bm = appts_bm;
    }

    public String getAppts_pic() {
        return appts_pic;
    }

    public void setAppts_pic(String appts_pic) {
        this.appts_pic = appts_pic;
    }

    public int getAppts_device_id() {
        return appts_device_id;
    }

    public void setAppts_device_id(int appts_device_id) {
        this.appts_device_id = appts_device_id;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }


}
