/*
 * Stores one smart-wear device's identity strings and feature switches as a LitePal table row,
 * since the class extends DataSupport. Every switch and string starts at the default in its
 * initializer. The two setSwDevice overloads then overlay values read by reflection from a server
 * edition bean or a device-version bean, matching fields by identical name. Each source value is
 * read as a string: an empty one leaves the target as it was, and for a boolean target only the
 * text "1" gives true. No code here saves or loads the row; that is left to callers using the
 * DataSupport API.
 */
package com.lorretra.manridyblelib.msql.DataBean.SmartWear;

import com.lorretra.manridyblelib.Bean.bean.smartwear.SwDevice;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getEditionData_Bean;

import java.lang.reflect.Field;

import org.litepal.crud.DataSupport;

/**
 * Every field is public, so the reflective copy in setSwDevice writes them directly through
 * Field.set. The getters and setters below are never called by that copy.
 */
public class SwDeviceModel extends DataSupport {

    /**
     * Never written by either setSwDevice copy, which only handles String and boolean targets,
     * even if the source declares a field named id.
     */
    public int id;
    /*版本号码*/
    public String edition_name = "";
    /*是否是mcu平台*/
    public boolean mcu_platform = true;
    /*mcu平台值*/
    public String mcu_platform_value = "";
    /*蓝牙设备名*/
    public String bluetooth_name = "";
    /*项目名称*/
    public String project_name = "";
    /*固件Id*/
    public String firmware_id = "";
    /*多页面选择*/
    public boolean page_select = false;
    /*计步*/
    public boolean step = true;
    /*分计步*/
    public boolean sub_step = true;
    /*心率曲线*/
    public boolean heart_rhythm = true;
    /*心率报警*/
    public boolean is_heart_rate_call_police = false;
    /*心率检测一键检测*/
    public boolean is_chk_heart_rate = false;
    /*心率检测定时检测*/
    public boolean is_heart_rate_timing_chk = false;
    /*血压功能*/
    public boolean blood_pressure_function = false;
    /*血压报警*/
    public boolean is_blood_pressure_call_police = false;
    /*血压协议下发*/
    public boolean blood_pressure_protocol_send = false;
    /*血氧功能*/
    public boolean blood_oxygen_function = false;
    /*血氧协议下发*/
    public boolean blood_oxygen_send = false;
    /*心电功能*/
    public boolean heart_electricity = false;
    /*UI界面选择*/
    public boolean ui_select_num_sleep = true;
    /*闹钟设置*/
    public boolean alarm_setting = false;
    /*事件提醒*/
    public boolean event_alark = false;
    /*找手机和丢失提醒*/
    public boolean lose_phone_find_band = false;
    /*丢失提醒*/
    public boolean lose = false;
    /*丢失提醒-有无丢失时间*/
    public boolean lose_second = false;
    /*远程拍照*/
    public boolean telecontrol_photo = true;
    /*提醒设置*/
    public boolean message_warn = false;
    /*提醒设置-应用来电*/
    public boolean message_warn_app_num_phone = true;
    /*提醒设置-应用信息*/
    public boolean message_warn_app_num_message = true;
    /*提醒设置-应用数量*/
    public String message_warn_app_num = "";
    /*手环亮屏*/
    public boolean band_screen = true;
    /*亮度设置*/
    public boolean brightness_set = true;
    /*亮屏时间*/
    public boolean bright_screen_time = false;
    /*亮屏时间默认值*/
    public String bright_screen_time_default = "";
    /**
     * No label is given for this switch; like the other booleans it stays false unless a
     * same-named source field holds exactly "1".
     */
    public boolean no_exec = false;
    /*重启设备*/
    public boolean reboot_device = true;
    /*数据清空*/
    public boolean clear_data = true;
    /*是否需要更新*/
    public boolean need_update = false;
    /*是否发布版本模式*/
    public boolean release_version_mode = false;
    /*用户*/
    public boolean release_version_mode_user = false;
    /*厂家*/
    public boolean release_version_mode_factory = false;
    /*测试*/
    public boolean release_version_mode_test = false;
    /*是否需要自更新*/
    public boolean need_autoupdate = false;
    /*表盘选择*/
    public boolean band_select = false;
    /*表盘编辑*/
    public boolean band_edit = false;
    /*天气设置*/
    public boolean weather_set = false;

    /*微信运动*/
    public boolean wechat_sport = false;
    /*信息功能*/
    public boolean inform_function = false;
    /*屏幕保护*/
    public boolean screen_protect = false;
    /*英制单位转换*/
    public boolean conversion_of_british_units = true;
    /*时间格式转换*/
    public boolean time_format_conversion = true;
    /*双时间*/
    public boolean double_time = false;


    /**
     * These accessors only read or write the public fields one to one with no checks, so a String
     * setter accepts null just as a direct assignment would.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isInform_function() {
        return inform_function;
    }

    public void setInform_function(boolean inform_function) {
        this.inform_function = inform_function;
    }

    public boolean isWechat_sport() {
        return wechat_sport;
    }

    public void setWechat_sport(boolean wechat_sport) {
        this.wechat_sport = wechat_sport;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public boolean isMcu_platform() {
        return mcu_platform;
    }

    public void setMcu_platform(boolean mcu_platform) {
        this.mcu_platform = mcu_platform;
    }

    public String getMcu_platform_value() {
        return mcu_platform_value;
    }

    public void setMcu_platform_value(String mcu_platform_value) {
        this.mcu_platform_value = mcu_platform_value;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public boolean isPage_select() {
        return page_select;
    }

    public void setPage_select(boolean page_select) {
        this.page_select = page_select;
    }

    public boolean isStep() {
        return step;
    }

    public void setStep(boolean step) {
        this.step = step;
    }

    public boolean isSub_step() {
        return sub_step;
    }

    public void setSub_step(boolean sub_step) {
        this.sub_step = sub_step;
    }

    public boolean isHeart_rhythm() {
        return heart_rhythm;
    }

    public void setHeart_rhythm(boolean heart_rhythm) {
        this.heart_rhythm = heart_rhythm;
    }

    public boolean isIs_heart_rate_call_police() {
        return is_heart_rate_call_police;
    }

    public void setIs_heart_rate_call_police(boolean is_heart_rate_call_police) {
        this.is_heart_rate_call_police = is_heart_rate_call_police;
    }

    public boolean isIs_chk_heart_rate() {
        return is_chk_heart_rate;
    }

    public void setIs_chk_heart_rate(boolean is_chk_heart_rate) {
        this.is_chk_heart_rate = is_chk_heart_rate;
    }

    public boolean isIs_heart_rate_timing_chk() {
        return is_heart_rate_timing_chk;
    }

    public void setIs_heart_rate_timing_chk(boolean is_heart_rate_timing_chk) {
        this.is_heart_rate_timing_chk = is_heart_rate_timing_chk;
    }

    public boolean isBlood_pressure_function() {
        return blood_pressure_function;
    }

    public void setBlood_pressure_function(boolean blood_pressure_function) {
        this.blood_pressure_function = blood_pressure_function;
    }

    public boolean isIs_blood_pressure_call_police() {
        return is_blood_pressure_call_police;
    }

    public void setIs_blood_pressure_call_police(boolean is_blood_pressure_call_police) {
        this.is_blood_pressure_call_police = is_blood_pressure_call_police;
    }

    public boolean isBlood_pressure_protocol_send() {
        return blood_pressure_protocol_send;
    }

    public void setBlood_pressure_protocol_send(boolean blood_pressure_protocol_send) {
        this.blood_pressure_protocol_send = blood_pressure_protocol_send;
    }

    public boolean isBlood_oxygen_function() {
        return blood_oxygen_function;
    }

    public void setBlood_oxygen_function(boolean blood_oxygen_function) {
        this.blood_oxygen_function = blood_oxygen_function;
    }

    public boolean isBlood_oxygen_send() {
        return blood_oxygen_send;
    }

    public void setBlood_oxygen_send(boolean blood_oxygen_send) {
        this.blood_oxygen_send = blood_oxygen_send;
    }

    public boolean isHeart_electricity() {
        return heart_electricity;
    }

    public void setHeart_electricity(boolean heart_electricity) {
        this.heart_electricity = heart_electricity;
    }

    public boolean isUi_select_num_sleep() {
        return ui_select_num_sleep;
    }

    public void setUi_select_num_sleep(boolean ui_select_num_sleep) {
        this.ui_select_num_sleep = ui_select_num_sleep;
    }

    public boolean isAlarm_setting() {
        return alarm_setting;
    }

    public void setAlarm_setting(boolean alarm_setting) {
        this.alarm_setting = alarm_setting;
    }

    public boolean isEvent_alark() {
        return event_alark;
    }

    public void setEvent_alark(boolean event_alark) {
        this.event_alark = event_alark;
    }

    public boolean isLose_phone_find_band() {
        return lose_phone_find_band;
    }

    public void setLose_phone_find_band(boolean lose_phone_find_band) {
        this.lose_phone_find_band = lose_phone_find_band;
    }

    public boolean isLose() {
        return lose;
    }

    public void setLose(boolean lose) {
        this.lose = lose;
    }

    public boolean isLose_second() {
        return lose_second;
    }

    public void setLose_second(boolean lose_second) {
        this.lose_second = lose_second;
    }

    public boolean isTelecontrol_photo() {
        return telecontrol_photo;
    }

    public void setTelecontrol_photo(boolean telecontrol_photo) {
        this.telecontrol_photo = telecontrol_photo;
    }

    public boolean isMessage_warn() {
        return message_warn;
    }

    public void setMessage_warn(boolean message_warn) {
        this.message_warn = message_warn;
    }

    public boolean isMessage_warn_app_num_phone() {
        return message_warn_app_num_phone;
    }

    public void setMessage_warn_app_num_phone(boolean message_warn_app_num_phone) {
        this.message_warn_app_num_phone = message_warn_app_num_phone;
    }

    public boolean isMessage_warn_app_num_message() {
        return message_warn_app_num_message;
    }

    public void setMessage_warn_app_num_message(boolean message_warn_app_num_message) {
        this.message_warn_app_num_message = message_warn_app_num_message;
    }

    public String getMessage_warn_app_num() {
        return message_warn_app_num;
    }

    public void setMessage_warn_app_num(String message_warn_app_num) {
        this.message_warn_app_num = message_warn_app_num;
    }

    public boolean isBand_screen() {
        return band_screen;
    }

    public void setBand_screen(boolean band_screen) {
        this.band_screen = band_screen;
    }

    public boolean isBrightness_set() {
        return brightness_set;
    }

    public void setBrightness_set(boolean brightness_set) {
        this.brightness_set = brightness_set;
    }

    public boolean isBright_screen_time() {
        return bright_screen_time;
    }

    public void setBright_screen_time(boolean bright_screen_time) {
        this.bright_screen_time = bright_screen_time;
    }

    public String getBright_screen_time_default() {
        return bright_screen_time_default;
    }

    public void setBright_screen_time_default(String bright_screen_time_default) {
        this.bright_screen_time_default = bright_screen_time_default;
    }

    public boolean isNo_exec() {
        return no_exec;
    }

    public void setNo_exec(boolean no_exec) {
        this.no_exec = no_exec;
    }

    public boolean isConversion_of_british_units() {
        return conversion_of_british_units;
    }

    public void setConversion_of_british_units(boolean conversion_of_british_units) {
        this.conversion_of_british_units = conversion_of_british_units;
    }

    public boolean isTime_format_conversion() {
        return time_format_conversion;
    }

    public void setTime_format_conversion(boolean time_format_conversion) {
        this.time_format_conversion = time_format_conversion;
    }

    public boolean isDouble_time() {
        return double_time;
    }

    public void setDouble_time(boolean double_time) {
        this.double_time = double_time;
    }

    /**
     * Reboot and clear-data default to true, so they stay true when the source leaves the
     * same-named field empty.
     */
    public boolean isReboot_device() {
        return reboot_device;
    }

    public void setReboot_device(boolean reboot_device) {
        this.reboot_device = reboot_device;
    }

    public boolean isClear_data() {
        return clear_data;
    }

    public void setClear_data(boolean clear_data) {
        this.clear_data = clear_data;
    }

    public boolean isNeed_update() {
        return need_update;
    }

    public void setNeed_update(boolean need_update) {
        this.need_update = need_update;
    }

    public boolean isRelease_version_mode() {
        return release_version_mode;
    }

    public void setRelease_version_mode(boolean release_version_mode) {
        this.release_version_mode = release_version_mode;
    }

    public boolean isRelease_version_mode_user() {
        return release_version_mode_user;
    }

    public void setRelease_version_mode_user(boolean release_version_mode_user) {
        this.release_version_mode_user = release_version_mode_user;
    }

    public boolean isRelease_version_mode_factory() {
        return release_version_mode_factory;
    }

    public void setRelease_version_mode_factory(boolean release_version_mode_factory) {
        this.release_version_mode_factory = release_version_mode_factory;
    }

    public boolean isRelease_version_mode_test() {
        return release_version_mode_test;
    }

    public void setRelease_version_mode_test(boolean release_version_mode_test) {
        this.release_version_mode_test = release_version_mode_test;
    }

    public boolean isNeed_autoupdate() {
        return need_autoupdate;
    }

    public void setNeed_autoupdate(boolean need_autoupdate) {
        this.need_autoupdate = need_autoupdate;
    }

    public boolean isBand_select() {
        return band_select;
    }

    public void setBand_select(boolean band_select) {
        this.band_select = band_select;
    }

    public boolean isBand_edit() {
        return band_edit;
    }

    public void setBand_edit(boolean band_edit) {
        this.band_edit = band_edit;
    }

    public boolean isWeather_set() {
        return weather_set;
    }

    public void setWeather_set(boolean weather_set) {
        this.weather_set = weather_set;
    }

    public boolean isScreen_protect() {
        return screen_protect;
    }

    public void setScreen_protect(boolean screen_protect) {
        this.screen_protect = screen_protect;
    }

    /*按同名字段拷贝：字符串非空才覆盖，布尔值以"1"为真*/
    public void setSwDevice(getEditionData_Bean.EditionData data) {
        // getDeclaredFields returns only fields declared directly on the runtime class of data,
        // not inherited ones. A null data throws here, outside the try, before any field is
        // touched.
        Class objectClass = data.getClass();
        for (Field field : objectClass.getDeclaredFields()) {
            // Any exception while copying one field is caught below and only that field is
            // skipped, so the loop goes on to the next source field.
            try {
                // Looks the same name up among this class's own fields. A source field with no
                // counterpart here throws NoSuchFieldException and is passed over.
                Field f = getClass().getDeclaredField(field.getName());
                // Only String and boolean targets are handled. A match of any other type, such as
                // the int id, falls through both branches and stays unchanged.
                if (f.getType() == String.class) {
                    // The source value is cast to String, so a non-String source field fails the
                    // cast and is skipped. An empty value leaves the target at its initializer
                    // default or at whatever an earlier call stored.
                    if (StringUtil.isEmpty(((String) field.get(data)))) continue;
                    // The string is stored as is, with no trimming or format check.
                    f.set(this, field.get(data));
                } else if (f.getType() == boolean.class) {
                    // Boolean targets are still read from a String source field. When that value
                    // is empty the default stays; for example, step remains true.
                    if (StringUtil.isEmpty(((String) field.get(data)))) continue;
                    // Only the exact text "1" yields true. For heart_rhythm, "1" sets true, while
                    // "0", "true" or " 1" all set false.
                    f.set(this, field.get(data).equals("1"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Takes the three identity strings from the caller and everything else from a device-version
     * bean, using the same name-matched rules as the overload above.
     */
    public void setSwDevice(String blueName,String projectName,String firmwareId,SwDevice.DeviceVersion data) {
        // Assigned without the emptiness check the loop uses, so a null or empty argument replaces
        // the default. Because the loop runs afterwards, a non-empty same-named field in data
        // would overwrite these three values.
        this.bluetooth_name = blueName;
        this.project_name = projectName;
        this.firmware_id = firmwareId;
        // A null data throws here, after the three identity fields have already been assigned.
        Class objectClass = data.getClass();
        // Visits only fields declared on the runtime class of data, each copied inside its own try
        // as in the overload above.
        for (Field field : objectClass.getDeclaredFields()) {
            try {
                Field f = getClass().getDeclaredField(field.getName());
                if (f.getType() == String.class) {
                    if (StringUtil.isEmpty(((String) field.get(data)))) continue;
                    f.set(this, field.get(data));
                } else if (f.getType() == boolean.class) {
                    if (StringUtil.isEmpty(((String) field.get(data)))) continue;
                    // The same "1"-means-true rule applies; weather_set, for instance, becomes
                    // true only for "1" and false for any other non-empty text.
                    f.set(this, field.get(data).equals("1"));
                }
            } catch (Exception e) {
            }
        }
    }
}
