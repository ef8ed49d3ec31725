package com.lorretra.manridyblelib.msql.DataBean;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.BleBase;

import org.litepal.crud.DataSupport;

/**
 * 用户数据库表, one row per account (username). The logged-in user is also kept as JSON in
 * UserSPTool and found again through IbandDB.getUser.
 */

public class UserModel extends DataSupport {
    private String uid;
    /**
     * getUser and getUser_Name match on this exact text. If rows repeat a name, the newest row
     * wins.
     */
    private String username;
    private String realname;
    private String token;
    private String pwd;
    private String photo;
    /**
     * 1 = 男, 0 = 女
     */
    private int sex;
    private int weight;
    private int height;
    private int userAge;
    /**
     * 1 = never sync this user's data with the server
     */
    private int user;
    /**
     * The bound device (BleBase) as JSON, "" when none is bound.
     */
    private String deviceJson;

    /**
     * Takes the profile as the server and the edit screen give it (strings). A value that is not a
     * number keeps the stored one; an empty photo keeps the stored photo (the edit screen passes ""
     * and uploads a new photo separately).
     */
    public void upUserDate(String sex, String weight, String height, String age, String photo) {
        this.sex = toInt(sex, this.sex);
        this.weight = toInt(weight, this.weight);
        this.height = toInt(height, this.height);
        this.userAge = toInt(age, this.userAge);
        // A null photo is treated like "": the stored photo stays.
        if (photo != null && photo.length() > 0) {
            this.photo = photo;
        }
    }

    private static int toInt(String value, int old) {
        try {
            // Parses as a double and then rounds. So "65.5" gives 66, "170" gives 170, and "1.0"
            // gives 1. null, "" or "abc" throw and keep the old value.
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return old;
        }
    }

    /**
     * The bound device, or null when none is stored.
     */
    public BleBase getDeviceJson(Gson gson) {
        // Passing "" to setDeviceJson unbinds the device; this method then returns null.
        if (deviceJson == null || deviceJson.length() == 0) {
            return null;
        }
        // Gson exceptions are not caught here. Malformed JSON reaches the caller.
        return gson.fromJson(deviceJson, BleBase.class);
    }

    /**
     * Pass "" to clear the binding, or a BleBase serialized to JSON to set one.
     */
    public void setDeviceJson(String deviceJson) {
        this.deviceJson = deviceJson;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getUser() {
        return user;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
