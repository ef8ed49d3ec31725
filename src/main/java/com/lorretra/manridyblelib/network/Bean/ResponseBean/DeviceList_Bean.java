/*
 * Carries a list of DeviceType records under result, next to the fields inherited from DATABean.
 * Each record is a flat set of text properties, read and written only through plain getters and
 * setters. Nothing is computed or checked here, so any conversion of a property to a number or a
 * flag falls to the code that reads it.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class DeviceList_Bean extends DATABean {


    /**
     * Stays null until setResult is called; no empty list is created for it.
     */
    private ArrayList<DeviceType> result;

    /**
     * Returns the stored list itself, so changes a caller makes through it show up in later calls.
     * A caller must handle null before iterating.
     */
    public ArrayList<DeviceType> getResult() {
        return result;
    }

    public void setResult(ArrayList<DeviceType> result) {
        this.result = result;
    }

    /**
     * A non-static inner class: creating one needs an enclosing DeviceList_Bean instance, written
     * as bean.new DeviceType().
     */
    public class DeviceType {

        /**
         * Every field below is a String that starts as null, including those whose names suggest
         * numbers or switches. id and device_id are separate values, and id here is text while
         * AppData.id in ApptsData is an int.
         */
        private String id;
        private String device_id;
        private String project_number;
        private String device_name;
        private String identifier;
        private String blood_pressure;
        private String oxygen_pressure;
        private String brightness;
        private String edit_bluetooth_name;
        /**
         * Both version fields are text. If they hold numbers and are compared with
         * String.compareTo, they order character by character, so "10" sorts before "9"; a numeric
         * order needs parsing first.
         */
        private String notify_version;
        private String notify_version2;
        private String need_update;
        private String need_autoUpdate;
        private String clear_away;
        private String heartrate_version;
        private String is_heart_rate_timing_chk;
        /**
         * Held as text, so a caller needing an int must parse it. Integer.parseInt throws
         * NumberFormatException on null or on text such as "abc", so a missing value needs a guard
         * before parsing.
         */
        private String heartrate_interval;
        /**
         * If a switch-like field such as this is read with Boolean.parseBoolean, only "true" in
         * any letter case gives true, while "1" or null both give false. The reader must therefore
         * match the form the text actually takes.
         */
        private String heartrate_isopen;
        private String lost_notify;
        private String not_disturb;
        private String is_hide_prevent_lose;
        private String new_alarm;
        private String is_chk_heart_rate;
        private String is_show_weather;
        private String is_heart_rate_call_police;
        private String blood_pressure_police;
        private String microcirculation;
        private String describe;
        private String test_type;
        private String support_software;
        private String bluetooth_type;
        private String app_more;
        private String other_app_push;
        private String ecg;
        private String no_exec;
        private String mcu_platform;
        /**
         * The only camelCase name among these fields. Each accessor name is built from its field
         * name, so renaming any field means renaming its getter, its setter and every caller.
         */
        private String imageName;
        /**
         * Each accessor pair stores or returns its field unchanged, with no trimming, defaulting
         * or validation.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getProject_number() {
            return project_number;
        }

        public void setProject_number(String project_number) {
            this.project_number = project_number;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getBlood_pressure() {
            return blood_pressure;
        }

        public void setBlood_pressure(String blood_pressure) {
            this.blood_pressure = blood_pressure;
        }

        public String getOxygen_pressure() {
            return oxygen_pressure;
        }

        public void setOxygen_pressure(String oxygen_pressure) {
            this.oxygen_pressure = oxygen_pressure;
        }

        public String getBrightness() {
            return brightness;
        }

        public void setBrightness(String brightness) {
            this.brightness = brightness;
        }

        public String getEdit_bluetooth_name() {
            return edit_bluetooth_name;
        }

        public void setEdit_bluetooth_name(String edit_bluetooth_name) {
            this.edit_bluetooth_name = edit_bluetooth_name;
        }

        /**
         * Accessors follow their own order rather than the field order: need_update comes before
         * notify_version here. The pairs for notify_version2, is_hide_prevent_lose,
         * is_show_weather, other_app_push, imageName and need_autoUpdate sit at the end of the
         * class.
         */
        public String getNeed_update() {
            return need_update;
        }

        public void setNeed_update(String need_update) {
            this.need_update = need_update;
        }

        public String getNotify_version() {
            return notify_version;
        }

        public void setNotify_version(String notify_version) {
            this.notify_version = notify_version;
        }

        public String getClear_away() {
            return clear_away;
        }

        public void setClear_away(String clear_away) {
            this.clear_away = clear_away;
        }

        public String getHeartrate_version() {
            return heartrate_version;
        }

        public void setHeartrate_version(String heartrate_version) {
            this.heartrate_version = heartrate_version;
        }

        public String getIs_heart_rate_timing_chk() {
            return is_heart_rate_timing_chk;
        }

        public void setIs_heart_rate_timing_chk(String is_heart_rate_timing_chk) {
            this.is_heart_rate_timing_chk = is_heart_rate_timing_chk;
        }

        public String getHeartrate_interval() {
            return heartrate_interval;
        }

        public void setHeartrate_interval(String heartrate_interval) {
            this.heartrate_interval = heartrate_interval;
        }

        public String getHeartrate_isopen() {
            return heartrate_isopen;
        }

        public void setHeartrate_isopen(String heartrate_isopen) {
            this.heartrate_isopen = heartrate_isopen;
        }

        public String getLost_notify() {
            return lost_notify;
        }

        public void setLost_notify(String lost_notify) {
            this.lost_notify = lost_notify;
        }

        public String getNot_disturb() {
            return not_disturb;
        }

        public void setNot_disturb(String not_disturb) {
            this.not_disturb = not_disturb;
        }

        public String getNew_alarm() {
            return new_alarm;
        }

        public void setNew_alarm(String new_alarm) {
            this.new_alarm = new_alarm;
        }

        public String getIs_chk_heart_rate() {
            return is_chk_heart_rate;
        }

        public void setIs_chk_heart_rate(String is_chk_heart_rate) {
            this.is_chk_heart_rate = is_chk_heart_rate;
        }

        public String getIs_heart_rate_call_police() {
            return is_heart_rate_call_police;
        }

        public void setIs_heart_rate_call_police(String is_heart_rate_call_police) {
            this.is_heart_rate_call_police = is_heart_rate_call_police;
        }

        public String getBlood_pressure_police() {
            return blood_pressure_police;
        }

        public void setBlood_pressure_police(String blood_pressure_police) {
            this.blood_pressure_police = blood_pressure_police;
        }

        public String getMicrocirculation() {
            return microcirculation;
        }

        public void setMicrocirculation(String microcirculation) {
            this.microcirculation = microcirculation;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getTest_type() {
            return test_type;
        }

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }

        public String getSupport_software() {
            return support_software;
        }

        public void setSupport_software(String support_software) {
            this.support_software = support_software;
        }

        public String getBluetooth_type() {
            return bluetooth_type;
        }

        public void setBluetooth_type(String bluetooth_type) {
            this.bluetooth_type = bluetooth_type;
        }

        public String getApp_more() {
            return app_more;
        }

        public void setApp_more(String app_more) {
            this.app_more = app_more;
        }

        public String getEcg() {
            return ecg;
        }

        public void setEcg(String ecg) {
            this.ecg = ecg;
        }

        public String getNo_exec() {
            return no_exec;
        }

        public void setNo_exec(String no_exec) {
            this.no_exec = no_exec;
        }

        public String getMcu_platform() {
            return mcu_platform;
        }

        public void setMcu_platform(String mcu_platform) {
            this.mcu_platform = mcu_platform;
        }

        /**
         * is_hide_prevent_lose is declared between not_disturb and new_alarm, but its accessor
         * pair is placed here, apart from those neighbours.
         */
        public String getIs_hide_prevent_lose() {
            return is_hide_prevent_lose;
        }

        public void setIs_hide_prevent_lose(String is_hide_prevent_lose) {
            this.is_hide_prevent_lose = is_hide_prevent_lose;
        }

        public String getIs_show_weather() {
            return is_show_weather;
        }

        public void setIs_show_weather(String is_show_weather) {
            this.is_show_weather = is_show_weather;
        }

        /**
         * Separate from notify_version; setting one never changes the other.
         */
        public String getNotify_version2() {
            return notify_version2;
        }

        public void setNotify_version2(String notify_version2) {
            this.notify_version2 = notify_version2;
        }

        public String getOther_app_push() {
            return other_app_push;
        }

        public void setOther_app_push(String other_app_push) {
            this.other_app_push = other_app_push;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        /**
         * need_autoUpdate is independent of need_update. Both are plain text, and neither setter
         * reads or writes the other field.
         */
        public String getNeed_autoUpdate() {
            return need_autoUpdate;
        }

        public void setNeed_autoUpdate(String need_autoUpdate) {
            this.need_autoUpdate = need_autoUpdate;
        }
    }


}
