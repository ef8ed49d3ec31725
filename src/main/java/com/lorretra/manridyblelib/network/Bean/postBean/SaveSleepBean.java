/*
 * Holds the request body for a save-sleep call: one user id plus a list of FDSleepData records,
 * each a flat set of sleep times, durations, counts and device strings. The constructor passes
 * PathsEnum.save_sleep to Bean. Callers then build the records, set the list and set the user id.
 * The field names are spelled exactly as the keys in the field comment, snake_case included.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

/**
 * Description :同步软件所有记录的睡眠	保存睡眠
 */

public class SaveSleepBean extends Bean {

    /**
     * Binds this bean to the save_sleep path constant; no field is set here, so user_id and list
     * start null.
     */
    public SaveSleepBean() {
        super(PathsEnum.save_sleep);
    }

    /**
     *user_id	string	用户id
     *list	array	所有睡眠数据	array
     * {
     * sleep_starttime	long	入睡时间　开始时间　	long
     * sleep_endtime	long	入睡时间　结束时间	long
     * sleep_deepsleep	int	深睡时长	int
     * sleep_lowsleep	int	浅睡时长	int
     * sleep_cleartime	int	清醒时间	int
     * sleep_sumsleep	int	睡眠总时长	int
     * sleep_type	int	睡眠类型	int
     * sleep_currentdatacount	int	当前数据个数			int
     * sleep_sumdatacount	int	总数据个数			int
     * sleep_time	string	睡眠时间			string
     * time_string	string	时间字符串			string
     * device_id	string	设备id			string
     * product_id	string	商品			string
     * bluetooth_name	string	硬件固件型号			string
     * edition_name	string	硬件版本号			string
     * project_name	string	项目名称			string
     * }
     */

    private String user_id;
    /**
     * Stays null until setList is called; an empty list is stored as is, with no check on its
     * contents or size.
     */
    private List<FDSleepData> list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the same list object that was passed to setList, so edits made through it change
     * what this bean holds.
     */
    public List<FDSleepData> getList() {
        return list;
    }

    /**
     * Stores the reference without copying, so later changes the caller makes to the list also
     * show up in this bean.
     */
    public void setList(List<FDSleepData> list) {
        this.list = list;
    }

    /**
     * One sleep record; being static, it can be built without a SaveSleepBean instance. Setters
     * store each value as given: nothing checks that sleep_endtime follows sleep_starttime, or
     * that the deep, light and awake durations add up to sleep_sumsleep.
     */
    public static class FDSleepData {
        /**
         * Start and end are longs, while the durations and counts below are ints; an unset long or
         * int stays 0 and an unset String stays null.
         */
        private long sleep_starttime;
        private long sleep_endtime;
        private int sleep_deepsleep;
        private int sleep_lowsleep;
        private int sleep_cleartime;
        private int sleep_sumsleep;
        private int sleep_type;
        /**
         * No check ties the current count to the total, so a pair such as 3 and 10, or 12 and 10,
         * is stored exactly as passed.
         */
        private int sleep_currentdatacount;
        private int sleep_sumdatacount;
        /**
         * sleep_time and time_string are plain strings; their format is neither parsed nor checked
         * here.
         */
        private String sleep_time;
        private String time_string;
        /**
         * The device fields sit on every record rather than once on the outer bean, so one list
         * can mix records from different devices.
         */
        private String device_id;
        private String product_id;
        private String bluetooth_name;
        private String edition_name;
        private String project_name;

        public long getSleep_starttime() {
            return sleep_starttime;
        }

        public void setSleep_starttime(long sleep_starttime) {
            this.sleep_starttime = sleep_starttime;
        }

        public long getSleep_endtime() {
            return sleep_endtime;
        }

        public void setSleep_endtime(long sleep_endtime) {
            this.sleep_endtime = sleep_endtime;
        }

        public int getSleep_deepsleep() {
            return sleep_deepsleep;
        }

        public void setSleep_deepsleep(int sleep_deepsleep) {
            this.sleep_deepsleep = sleep_deepsleep;
        }

        public int getSleep_lowsleep() {
            return sleep_lowsleep;
        }

        public void setSleep_lowsleep(int sleep_lowsleep) {
            this.sleep_lowsleep = sleep_lowsleep;
        }

        public int getSleep_cleartime() {
            return sleep_cleartime;
        }

        public void setSleep_cleartime(int sleep_cleartime) {
            this.sleep_cleartime = sleep_cleartime;
        }

        public int getSleep_sumsleep() {
            return sleep_sumsleep;
        }

        public void setSleep_sumsleep(int sleep_sumsleep) {
            this.sleep_sumsleep = sleep_sumsleep;
        }

        public int getSleep_type() {
            return sleep_type;
        }

        public void setSleep_type(int sleep_type) {
            this.sleep_type = sleep_type;
        }

        public int getSleep_currentdatacount() {
            return sleep_currentdatacount;
        }

        public void setSleep_currentdatacount(int sleep_currentdatacount) {
            this.sleep_currentdatacount = sleep_currentdatacount;
        }

        public int getSleep_sumdatacount() {
            return sleep_sumdatacount;
        }

        public void setSleep_sumdatacount(int sleep_sumdatacount) {
            this.sleep_sumdatacount = sleep_sumdatacount;
        }

        public String getSleep_time() {
            return sleep_time;
        }

        public void setSleep_time(String sleep_time) {
            this.sleep_time = sleep_time;
        }

        public String getTime_string() {
            return time_string;
        }

        public void setTime_string(String time_string) {
            this.time_string = time_string;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getBluetooth_name() {
            return bluetooth_name;
        }

        public void setBluetooth_name(String bluetooth_name) {
            this.bluetooth_name = bluetooth_name;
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

    }
}
