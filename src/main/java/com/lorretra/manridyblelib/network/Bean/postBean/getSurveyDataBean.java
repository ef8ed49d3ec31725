/*
 * Gathers one survey submission for the getSurveyData path as sixteen string fields covering
 * device, app, account, body profile and the question text. Setters store whatever they get, null
 * included, while every getter turns a null field into "", so callers reading through getters
 * never see null.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Description :　上传问卷
 */

public class getSurveyDataBean extends Bean{
    public getSurveyDataBean() {
        super(PathsEnum.getSurveyData);
    }

    private String mac;
    /**
     * The only field with a preset value; after setApp_name(null), getApp_name returns "" rather
     * than the preset.
     */
    private String app_name = "iband";
    private String phone_system_version;
    /**
     * device_id and mac are separate fields, and nothing checks that they agree.
     */
    private String device_id;
    private String device_name;
    private String username;
    private String email;
    private String firmware_edition;
    private String soft_edition;
    private String live_city;
    /**
     * Age, sex, height, weight and step size are held as strings, so no number parsing or range
     * check happens here; "175" and "abc" are stored alike.
     */
    private String age;
    private String sex;
    private String height;
    private String weight;
    private String step_size;
    private String question_desc;

    /**
     * Maps null to "": a fresh bean returns "" here, and so does one after setMac(null), even
     * though the field itself still holds null.
     */
    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getApp_name() {
        return app_name == null ? "" : app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPhone_system_version() {
        return phone_system_version == null ? "" : phone_system_version;
    }

    public void setPhone_system_version(String phone_system_version) {
        this.phone_system_version = phone_system_version;
    }

    public String getDevice_id() {
        return device_id == null ? "" : device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name == null ? "" : device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirmware_edition() {
        return firmware_edition == null ? "" : firmware_edition;
    }

    public void setFirmware_edition(String firmware_edition) {
        this.firmware_edition = firmware_edition;
    }

    public String getSoft_edition() {
        return soft_edition == null ? "" : soft_edition;
    }

    public void setSoft_edition(String soft_edition) {
        this.soft_edition = soft_edition;
    }

    public String getLive_city() {
        return live_city == null ? "" : live_city;
    }

    public void setLive_city(String live_city) {
        this.live_city = live_city;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex == null ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height == null ? "" : height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getStep_size() {
        return step_size == null ? "" : step_size;
    }

    public void setStep_size(String step_size) {
        this.step_size = step_size;
    }

    /**
     * Text of any length is accepted; nothing is trimmed or limited here.
     */
    public String getQuestion_desc() {
        return question_desc == null ? "" : question_desc;
    }

    public void setQuestion_desc(String question_desc) {
        this.question_desc = question_desc;
    }
}
