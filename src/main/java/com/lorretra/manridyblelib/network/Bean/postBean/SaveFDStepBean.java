/*
 * Carries step records under the PathsEnum.save_fd_step tag as a user_id and a List of FDStepData
 * entries. Each entry pairs int values (step_data, step_calorie, step_kilometre, step_chcount,
 * step_ahcount) with string time and device descriptors. Unlike some sibling beans, list is typed
 * as List, so any List implementation can be passed to setList and is stored without copying.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

public class SaveFDStepBean extends Bean {

    private String user_id;
    /**
     * Null until setList is called; getList then hands back that same list, so edits through
     * either reference are shared.
     */
    private List<FDStepData> list;

    public SaveFDStepBean() {
        super(PathsEnum.save_fd_step);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<FDStepData> getList() {
        return list;
    }

    public void setList(List<FDStepData> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries exist apart from any SaveFDStepBean and can be reused across
     * beans.
     */
    public static class FDStepData {
        /**
         * All five int fields default to 0, so a missing setter call yields 0; e.g. an entry given
         * only setStep_data(5000) reports step_calorie 0.
         */
        private int step_data;
        /**
         * step_time and time_string are both unchecked strings, and nothing here ties one to the
         * other.
         */
        private String step_time;
        private int step_calorie;
        private int step_kilometre;
        private int step_chcount;
        private int step_ahcount;
        private String time_string;
        /**
         * The strings from device_id through project_name are null unless set, and nothing here
         * validates them.
         */
        private String device_id;
        private String product_id;
        private String bluetooth_name;
        private String edition_name;
        private String project_name;

        public int getStep_data() {
            return step_data;
        }

        public void setStep_data(int step_data) {
            this.step_data = step_data;
        }

        public String getStep_time() {
            return step_time;
        }

        public void setStep_time(String step_time) {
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
