/*
 * Holds a list of step records, each a plain set of fields with one getter and one setter apiece
 * and no logic of its own. PullFdStep_Bean only wraps one ArrayList of FdStepData, and callers
 * reach each record through that list. Nothing here validates, copies or orders the records, so
 * whatever a caller sets is exactly what the getters later return.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class PullFdStep_Bean {

    /**
     * Stays null until setIband_fd_stepData is called, so a missing list and an empty list are
     * different states that callers must tell apart.
     */
    private ArrayList<FdStepData> iband_fd_stepData;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean.
     */
    public ArrayList<FdStepData> getIband_fd_stepData() {
        return iband_fd_stepData;
    }

    public void setIband_fd_stepData(ArrayList<FdStepData> iband_fd_stepData) {
        this.iband_fd_stepData = iband_fd_stepData;
    }

    /**
     * Static nested, so records can be built without an enclosing PullFdStep_Bean instance.
     */
    public static class FdStepData {
        private String id; //更新标识
        private String user_id; //用户id
        /**
         * The int and long fields all start at 0, so a record with a value never set reads the
         * same as one holding a real zero.
         */
        private int step_data;
        private long step_time; //日期 时间戳 用H,M取出时分，用Y,M,D取出年月日
        private int step_calorie;
        /**
         * Held as an int, so this value carries no fractional part.
         */
        private int step_kilometre;
        private int step_chcount;
        private int step_ahcount;
        /**
         * Despite its name this is a long, not text, and it is stored and returned unchanged with
         * no formatting.
         */
        private long time_string;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getStep_data() {
            return step_data;
        }

        public void setStep_data(int step_data) {
            this.step_data = step_data;
        }

        public long getStep_time() {
            return step_time;
        }

        public void setStep_time(long step_time) {
            this.step_time = step_time;
        }

        public int getStep_calorie() {
            return step_calorie;
        }

        public void setStep_calorie(int step_calorie) {
            this.step_calorie = step_calorie;
        }

        public int getStep_kilometre() {
            return step_kilometre;
        }

        public void setStep_kilometre(int step_kilometre) {
            this.step_kilometre = step_kilometre;
        }

        public int getStep_chcount() {
            return step_chcount;
        }

        public void setStep_chcount(int step_chcount) {
            this.step_chcount = step_chcount;
        }

        public int getStep_ahcount() {
            return step_ahcount;
        }

        public void setStep_ahcount(int step_ahcount) {
            this.step_ahcount = step_ahcount;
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
    }
}
