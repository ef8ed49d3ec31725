/*
 * Wraps a list of sleep records, each a flat set of fields with one getter and one setter per
 * field. PullSleep_Bean holds only the ArrayList of SleepData, and all per-record values live in
 * the nested class. No method computes, converts or cross-checks a value: every setter stores its
 * argument as given and every getter returns it unchanged.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class PullSleep_Bean {

    /**
     * Null until setIband_sleepData runs; the getter hands back this same list object, so callers
     * that edit the returned list edit the bean.
     */
    private ArrayList<SleepData> iband_sleepData;

    public ArrayList<SleepData> getIband_sleepData() {
        return iband_sleepData;
    }

    public void setIband_sleepData(ArrayList<SleepData> iband_sleepData) {
        this.iband_sleepData = iband_sleepData;
    }

    /**
     * Static nested, so a SleepData can be created on its own, without an enclosing
     * PullSleep_Bean.
     */
    public static class SleepData {
        private String id; //更新标识
        /**
         * Start and end are independent longs; nothing here requires the end to come after the
         * start, and both read 0 if never set.
         */
        private long sleep_starttime; //睡觉开始时间
        private long sleep_endtime; //睡觉结束时间
        /**
         * These counts and durations are ints defaulting to 0, so reading one cannot tell an unset
         * field from a genuine zero.
         */
        private int sleep_deepsleep;//深睡次数
        private int sleep_lowsleep;//浅睡次数
        private int sleep_cleartime;//清醒时长
        private int sleep_sumsleep;//总睡眠
        /**
         * The bean enforces no relation between this packet index and the total below; a caller
         * that needs the index to lie within the total must check it itself.
         */
        private int sleep_currentdatacount;//当前数据包序号
        private int sleep_sumdatacount;//总数据包数量
        /**
         * Kept as a plain int; the bean defines no constants for its values and accepts any int.
         */
        private int sleep_type;//是否有睡眠数据
        private long sleep_time;//起始睡眠时间唯一表示
        private String user_id; //用户id
        /**
         * A long stored separately from sleep_starttime and sleep_time; none of the three is
         * derived from another here.
         */
        private long time_string;//时间戳
        private String device_id;   //设备MAC
        private String product_id;  //设备ID号
        private String bluetooth_name;  //设备名称
        private String edition_name;   // 版本信息
        private String project_name;  //项目名称T,t

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public long getSleep_time() {
            return sleep_time;
        }

        public void setSleep_time(long sleep_time) {
            this.sleep_time = sleep_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public long getTime_string() {
            return time_string;
        }

        public void setTime_string(long time_string) {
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

        /**
         * The sleep_type accessors sit after all the others, out of field order, but behave like
         * every other pair.
         */
        public int getSleep_type() {
            return sleep_type;
        }

        public void setSleep_type(int sleep_type) {
            this.sleep_type = sleep_type;
        }
    }
}
