/*
 * Bundles blood-pressure records under the PathsEnum.save_bloodpress tag, with one user_id for the
 * whole batch and an ArrayList of BloodpressData entries. Each entry mixes int readings
 * (highblood, lowblood, bpmstring, currentcount, sumcount) with string time and device
 * descriptors, and its data_type starts as the string "0". The list and its entries are held by
 * reference, so changes a caller makes after setList show up in this bean.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.ArrayList;

public class SaveBloodpressBean extends Bean {

    private String user_id;
    /**
     * Concrete ArrayList type, so code holding only a List reference cannot pass it to setList
     * without a cast.
     */
    private ArrayList<BloodpressData> list;

    public SaveBloodpressBean() {
        super(PathsEnum.save_bloodpress);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<BloodpressData> getList() {
        return list;
    }

    public void setList(ArrayList<BloodpressData> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries are built independently and then collected into list.
     */
    public static class BloodpressData {
        private String bloodpressure_time;
        /**
         * int fields default to 0, so an entry whose setter was never called reports 0 rather than
         * an absent value; e.g. a record given only setHighblood(120) has lowblood 0.
         */
        private int highblood;
        private int lowblood;
        private int bpmstring;
        /**
         * currentcount and sumcount are independent ints; nothing here keeps currentcount at or
         * below sumcount.
         */
        private int currentcount;
        private int sumcount;
        /**
         * time_string sits beside bloodpressure_time; both are unchecked strings, so their formats
         * are up to the caller.
         */
        private String time_string;
        private String device_id;
        private String product_id;
        private String bluetooth_name;
        private String edition_name;
        private String project_name;
        /**
         * Only field with an initializer: a new entry reports "0" until setData_type replaces it,
         * and setData_type(null) would clear it to null.
         */
        private String data_type = "0";

        public String getData_type() {
            return data_type;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        public String getBloodpressure_time() {
            return bloodpressure_time;
        }

        public void setBloodpressure_time(String bloodpressure_time) {
            this.bloodpressure_time = bloodpressure_time;
        }

        public int getHighblood() {
            return highblood;
        }

        public void setHighblood(int highblood) {
            this.highblood = highblood;
        }

        public int getLowblood() {
            return lowblood;
        }

        public void setLowblood(int lowblood) {
            this.lowblood = lowblood;
        }

        public int getBpmstring() {
            return bpmstring;
        }

        public void setBpmstring(int bpmstring) {
            this.bpmstring = bpmstring;
        }

        public int getCurrentcount() {
            return currentcount;
        }

        public void setCurrentcount(int currentcount) {
            this.currentcount = currentcount;
        }

        public int getSumcount() {
            return sumcount;
        }

        public void setSumcount(int sumcount) {
            this.sumcount = sumcount;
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
