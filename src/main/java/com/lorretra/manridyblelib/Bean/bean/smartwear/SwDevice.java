/*
 * Models device capability data as an in-memory tree. SwDevice owns a list of DeviceData entries,
 * each DeviceData owns a list of DeviceVersion records, and each DeviceVersion owns a list of
 * PicData entries. The code only stores and returns values; no method validates, parses or
 * converts anything. Every field is a String or a list, so callers must interpret the text
 * themselves. Extending LitePal's DataSupport gives the outer class that library's persistence
 * methods. The nested types are inner (non-static) classes, so creating one directly needs an
 * existing SwDevice instance, as in outer.new DeviceData().
 */
package com.lorretra.manridyblelib.Bean.bean.smartwear;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * 设备信息模型类
 */
public class SwDevice extends DataSupport {
    /**
     * Root of the tree. It is null until setData is called or the public field is assigned, so
     * callers that iterate it must check for null first. Each element is a separate DeviceData
     * with its own version list.
     */
    public ArrayList<DeviceData> data;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through
     * the result changes this object's data directly.
     */
    public ArrayList<DeviceData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * through getData. Passing null returns the field to its unset state.
     */
    public void setData(ArrayList<DeviceData> data) {
        this.data = data;
    }

    /**
     * Holds one version record's feature switches and settings, all as text. Because the class is
     * inner and non-static, each instance keeps a hidden reference to the SwDevice used to create
     * it. Fields are public and also have getter and setter pairs. Both paths read and write the
     * same field, and the accessors add no logic, so going through either gives the same result.
     */
    public class DeviceVersion{
        /**
         * Every String field in this class starts as the empty string, so a getter returns ""
         * rather than null until something else is stored. Code that checks for "not set" should
         * test for empty, and also for null if null is ever assigned.
         */
        public String edition_name = "";// 版本类型
        public String mcu_platform = ""; // 方案
        public String mcu_platform_value = ""; // 方案
        public String bluetooth_name = ""; //蓝牙广播名称模式
        public String project_name = "";
        public String firmware_id = "";//固件ID
        public String page_select = "";//选择UI
        public String step = ""; // 运动数据样式
        public String sub_step = ""; // 运动数据子样式

        /**
         * The heart-rate, blood-pressure and blood-oxygen values below are plain text with no
         * enumeration or range check, so any value a caller stores is returned unchanged.
         */
        public String heart_rhythm = ""; // 心律功能
        public String is_heart_rate_call_police = "";//心率超标报警
        public String is_chk_heart_rate = ""; // 是否可以手动检测心率
        public String is_heart_rate_timing_chk = "";//心率是否可以定时检测
        public String blood_pressure_function = "";//血压功能选择
        public String is_blood_pressure_call_police = "";//血压超标报警
        public String blood_pressure_protocol_send = "";//血压上传类型
        public String blood_oxygen_function = "";//血氧功能选择
        public String blood_oxygen_send = "";//血氧上传类型

        /**
         * The blank-line grouping is only visual; nothing in the class links these fields to the
         * ones above or below.
         */
        public String heart_electricity = "";//心电
        public String ui_select_num_sleep = "";//选择UI以获取数据睡眠类型
        public String alarm_setting = "";//闹钟设置
        public String event_alark = "";//事项疾控
        public String lose_phone_find_band = "";//寻找手机
        public String lose = "";//失物寻找设置
        /**
         * This field and the message_warn_app_num fields are Strings even though their comments
         * describe counts. Integer.parseInt on the default "" throws NumberFormatException, so
         * check for empty before parsing.
         */
        public String lose_second = "";//丢失寻找计数
        public String telecontrol_photo = ""; // 遥控拍照
        public String message_warn = ""; // 信息提醒
        public String message_warn_app_num_phone = ""; // 信息提醒app个数电话
        public String message_warn_app_num_message = "";// 信息提醒app个数短信
        public String message_warn_app_num = "";// 信息提醒app个数

        /**
         * Screen, unit and time-format settings follow. Like the rest they are only stored here,
         * so changing one has no effect unless other code reads it.
         */
        public String band_screen = ""; // 手环屏幕
        public String brightness_set = ""; //亮度设置
        public String bright_screen_time = ""; //亮屏设置
        public String bright_screen_time_default = ""; //熄屏设置
        public String no_exec = "";//空算法
        public String conversion_of_british_units = "";//公制单位和英制单位转换
        public String time_format_conversion = "";//时间24时制和12时制转换
        public String double_time = "";//双系统时间
        public String reboot_device = "";//重启手环
        public String clear_data = "";//清除数据
        /**
         * need_update, release_version_mode and its three sub-fields are independent strings.
         * Nothing in this class keeps the sub-fields consistent with release_version_mode or with
         * each other.
         */
        public String need_update = "";//是否需要更新
        public String release_version_mode = "";//版本模式
        public String release_version_mode_user = ""; // 用户版本
        public String release_version_mode_factory = ""; //产测版本
        public String release_version_mode_test = ""; // 测试版本
        public String need_autoupdate = ""; //更新项
        public String band_select = ""; // 番数设置
        public String band_edit = ""; //测试审核功能
        public String weather_set = ""; //天气设置
        public String wechat_sport = ""; //微信运动
        public String inform_function = ""; //信息通知功能
        public String screen_protect = "";

        /**
         * Unlike the String fields, this list has no initialiser and starts as null, so
         * getPic_data returns null until a list is assigned.
         */
        public ArrayList<PicData> pic_data;

        /**
         * Each accessor from here on reads or replaces exactly one field with no side effects, so
         * the order in which they are called does not matter.
         */
        public String getScreen_protect() {
            return screen_protect;
        }

        public void setScreen_protect(String screen_protect) {
            this.screen_protect = screen_protect;
        }

        public String getMcu_platform_value() {
            return mcu_platform_value;
        }

        public void setMcu_platform_value(String mcu_platform_value) {
            this.mcu_platform_value = mcu_platform_value;
        }

        public String getInform_function() {
            return inform_function;
        }

        public void setInform_function(String inform_function) {
            this.inform_function = inform_function;
        }
        public String getWechat_sport() {
            return wechat_sport;
        }

        public void setWechat_sport(String wechat_sport) {
            this.wechat_sport = wechat_sport;
        }




        /**
         * edition_name has no fixed set of allowed values here; whatever text is stored is what
         * later readers compare against.
         */
        public String getEdition_name() {
            return edition_name;
        }

        public void setEdition_name(String edition_name) {
            this.edition_name = edition_name;
        }

        public String getMcu_platform() {
            return mcu_platform;
        }

        public void setMcu_platform(String mcu_platform) {
            this.mcu_platform = mcu_platform;
        }

        /**
         * bluetooth_name, project_name and firmware_id also exist on DeviceData. The two copies
         * are separate fields, so setting one does not update the other.
         */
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

        public String getPage_select() {
            return page_select;
        }

        public void setPage_select(String page_select) {
            this.page_select = page_select;
        }

        /**
         * step and sub_step are set independently. Storing a sub_step without a matching step is
         * not prevented, so a reader that depends on the pair must check both.
         */
        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getSub_step() {
            return sub_step;
        }

        public void setSub_step(String sub_step) {
            this.sub_step = sub_step;
        }

        public String getHeart_rhythm() {
            return heart_rhythm;
        }

        public void setHeart_rhythm(String heart_rhythm) {
            this.heart_rhythm = heart_rhythm;
        }

        public String getIs_heart_rate_call_police() {
            return is_heart_rate_call_police;
        }

        public void setIs_heart_rate_call_police(String is_heart_rate_call_police) {
            this.is_heart_rate_call_police = is_heart_rate_call_police;
        }

        public String getIs_chk_heart_rate() {
            return is_chk_heart_rate;
        }

        public void setIs_chk_heart_rate(String is_chk_heart_rate) {
            this.is_chk_heart_rate = is_chk_heart_rate;
        }

        public String getIs_heart_rate_timing_chk() {
            return is_heart_rate_timing_chk;
        }

        public void setIs_heart_rate_timing_chk(String is_heart_rate_timing_chk) {
            this.is_heart_rate_timing_chk = is_heart_rate_timing_chk;
        }

        public String getBlood_pressure_function() {
            return blood_pressure_function;
        }

        public void setBlood_pressure_function(String blood_pressure_function) {
            this.blood_pressure_function = blood_pressure_function;
        }

        public String getIs_blood_pressure_call_police() {
            return is_blood_pressure_call_police;
        }

        public void setIs_blood_pressure_call_police(String is_blood_pressure_call_police) {
            this.is_blood_pressure_call_police = is_blood_pressure_call_police;
        }

        public String getBlood_pressure_protocol_send() {
            return blood_pressure_protocol_send;
        }

        public void setBlood_pressure_protocol_send(String blood_pressure_protocol_send) {
            this.blood_pressure_protocol_send = blood_pressure_protocol_send;
        }

        public String getBlood_oxygen_function() {
            return blood_oxygen_function;
        }

        public void setBlood_oxygen_function(String blood_oxygen_function) {
            this.blood_oxygen_function = blood_oxygen_function;
        }

        public String getBlood_oxygen_send() {
            return blood_oxygen_send;
        }

        public void setBlood_oxygen_send(String blood_oxygen_send) {
            this.blood_oxygen_send = blood_oxygen_send;
        }

        public String getHeart_electricity() {
            return heart_electricity;
        }

        public void setHeart_electricity(String heart_electricity) {
            this.heart_electricity = heart_electricity;
        }

        public String getUi_select_num_sleep() {
            return ui_select_num_sleep;
        }

        public void setUi_select_num_sleep(String ui_select_num_sleep) {
            this.ui_select_num_sleep = ui_select_num_sleep;
        }

        public String getAlarm_setting() {
            return alarm_setting;
        }

        public void setAlarm_setting(String alarm_setting) {
            this.alarm_setting = alarm_setting;
        }

        public String getEvent_alark() {
            return event_alark;
        }

        public void setEvent_alark(String event_alark) {
            this.event_alark = event_alark;
        }

        public String getLose_phone_find_band() {
            return lose_phone_find_band;
        }

        public void setLose_phone_find_band(String lose_phone_find_band) {
            this.lose_phone_find_band = lose_phone_find_band;
        }

        public String getLose() {
            return lose;
        }

        public void setLose(String lose) {
            this.lose = lose;
        }

        public String getLose_second() {
            return lose_second;
        }

        public void setLose_second(String lose_second) {
            this.lose_second = lose_second;
        }

        public String getTelecontrol_photo() {
            return telecontrol_photo;
        }

        public void setTelecontrol_photo(String telecontrol_photo) {
            this.telecontrol_photo = telecontrol_photo;
        }

        public String getMessage_warn() {
            return message_warn;
        }

        public void setMessage_warn(String message_warn) {
            this.message_warn = message_warn;
        }

        public String getMessage_warn_app_num_phone() {
            return message_warn_app_num_phone;
        }

        public void setMessage_warn_app_num_phone(String message_warn_app_num_phone) {
            this.message_warn_app_num_phone = message_warn_app_num_phone;
        }

        public String getMessage_warn_app_num_message() {
            return message_warn_app_num_message;
        }

        public void setMessage_warn_app_num_message(String message_warn_app_num_message) {
            this.message_warn_app_num_message = message_warn_app_num_message;
        }

        public String getMessage_warn_app_num() {
            return message_warn_app_num;
        }

        public void setMessage_warn_app_num(String message_warn_app_num) {
            this.message_warn_app_num = message_warn_app_num;
        }

        public String getBand_screen() {
            return band_screen;
        }

        public void setBand_screen(String band_screen) {
            this.band_screen = band_screen;
        }

        public String getBrightness_set() {
            return brightness_set;
        }

        public void setBrightness_set(String brightness_set) {
            this.brightness_set = brightness_set;
        }

        public String getBright_screen_time() {
            return bright_screen_time;
        }

        public void setBright_screen_time(String bright_screen_time) {
            this.bright_screen_time = bright_screen_time;
        }

        public String getBright_screen_time_default() {
            return bright_screen_time_default;
        }

        public void setBright_screen_time_default(String bright_screen_time_default) {
            this.bright_screen_time_default = bright_screen_time_default;
        }

        public String getNo_exec() {
            return no_exec;
        }

        public void setNo_exec(String no_exec) {
            this.no_exec = no_exec;
        }

        public String getConversion_of_british_units() {
            return conversion_of_british_units;
        }

        public void setConversion_of_british_units(String conversion_of_british_units) {
            this.conversion_of_british_units = conversion_of_british_units;
        }

        public String getTime_format_conversion() {
            return time_format_conversion;
        }

        public void setTime_format_conversion(String time_format_conversion) {
            this.time_format_conversion = time_format_conversion;
        }

        public String getDouble_time() {
            return double_time;
        }

        public void setDouble_time(String double_time) {
            this.double_time = double_time;
        }

        public String getReboot_device() {
            return reboot_device;
        }

        public void setReboot_device(String reboot_device) {
            this.reboot_device = reboot_device;
        }

        public String getClear_data() {
            return clear_data;
        }

        public void setClear_data(String clear_data) {
            this.clear_data = clear_data;
        }

        public String getNeed_update() {
            return need_update;
        }

        public void setNeed_update(String need_update) {
            this.need_update = need_update;
        }

        /**
         * The getter returns the stored reference. Strings are immutable, so a caller cannot
         * change the field through the returned value; only the setter or a direct assignment can.
         */
        public String getRelease_version_mode() {
            return release_version_mode;
        }

        public void setRelease_version_mode(String release_version_mode) {
            this.release_version_mode = release_version_mode;
        }

        public String getRelease_version_mode_user() {
            return release_version_mode_user;
        }

        public void setRelease_version_mode_user(String release_version_mode_user) {
            this.release_version_mode_user = release_version_mode_user;
        }

        public String getRelease_version_mode_factory() {
            return release_version_mode_factory;
        }

        public void setRelease_version_mode_factory(String release_version_mode_factory) {
            this.release_version_mode_factory = release_version_mode_factory;
        }

        public String getRelease_version_mode_test() {
            return release_version_mode_test;
        }

        public void setRelease_version_mode_test(String release_version_mode_test) {
            this.release_version_mode_test = release_version_mode_test;
        }

        public String getNeed_autoupdate() {
            return need_autoupdate;
        }

        public void setNeed_autoupdate(String need_autoupdate) {
            this.need_autoupdate = need_autoupdate;
        }

        public String getBand_select() {
            return band_select;
        }

        public void setBand_select(String band_select) {
            this.band_select = band_select;
        }

        public String getBand_edit() {
            return band_edit;
        }

        public void setBand_edit(String band_edit) {
            this.band_edit = band_edit;
        }

        public String getWeather_set() {
            return weather_set;
        }

        public void setWeather_set(String weather_set) {
            this.weather_set = weather_set;
        }

        /**
         * Returns the live list, not a copy, so changes made through it are seen by every holder
         * of this DeviceVersion.
         */
        public ArrayList<PicData> getPic_data() {
            return pic_data;
        }

        /**
         * Stores the given reference directly. If two DeviceVersion objects share one list, edits
         * through either are visible in both.
         */
        public void setPic_data(ArrayList<PicData> pic_data) {
            this.pic_data = pic_data;
        }
    }

    /**
     * One picture entry of a DeviceVersion. It is also an inner class, so creating it with new
     * needs an enclosing SwDevice instance.
     */
    public class PicData{
        /**
         * Both fields have no initialiser, so unlike DeviceVersion's strings they read as null
         * until set.
         */
        public String smart_pic;
        /**
         * pic_num is text. Parsing it as a number must handle both null and non-numeric content.
         */
        public String pic_num;

        public String getSmart_pic() {
        return smart_pic;
        }

        public void setSmart_pic(String smart_pic) {
            this.smart_pic = smart_pic;
    }

        public String getPic_num() {
            return pic_num;
        }

        public void setPic_num(String pic_num) {
            this.pic_num = pic_num;
        }
    }
    /**
     * One entry of SwDevice.data: three identifying strings plus the list of DeviceVersion records
     * under them. Nothing here selects a version from the list; any selection happens in calling
     * code.
     */
    public class DeviceData{
        /**
         * These identifying fields start as null, whereas the same-named fields in DeviceVersion
         * start as "". Comparisons should therefore be null-safe, for example Objects.equals or
         * calling equals on a known non-null value.
         */
        public String bluetooth_name;
        public String project_name;
        public String firmware_id;
        /**
         * Starts as null. The setter stores the caller's list without copying, and getVersion
         * returns that same list.
         */
        public ArrayList<DeviceVersion> version;

        public ArrayList<DeviceVersion> getVersion() {
            return version;
        }

        public void setVersion(ArrayList<DeviceVersion> version) {
            this.version = version;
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

        /**
         * The accessor pair does no trimming or case change, so comparisons against a firmware
         * identifier see the exact stored text; "ABC " and "ABC" differ.
         */
        public String getFirmware_id() {
            return firmware_id;
        }

        public void setFirmware_id(String firmware_id) {
            this.firmware_id = firmware_id;
        }
    }
}
