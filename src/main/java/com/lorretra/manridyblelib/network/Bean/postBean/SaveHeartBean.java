/*
 * Wraps heart records under the PathsEnum.save_heart tag as one user_id and an ArrayList of
 * HeartData. Each HeartData has a single int reading, heart_data, alongside string time and device
 * descriptors that stay null unless set.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.ArrayList;

public class SaveHeartBean extends Bean {

    private String user_id;
    /**
     * Concrete ArrayList, stored and returned by reference; null until setList runs.
     */
    private ArrayList<HeartData> list;

    public SaveHeartBean() {
        super(PathsEnum.save_heart);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<HeartData> getList() {
        return list;
    }

    public void setList(ArrayList<HeartData> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries are created on their own before being added to list.
     */
    public static class HeartData {
        /**
         * The only int field; an entry never given setHeart_data reports 0, which looks the same
         * as a stored reading of 0.
         */
        private int heart_data;
        /**
         * heart_time and time_string are separate free-form strings with no format check here.
         */
        private String heart_time;
        private String time_string;
        /**
         * These five strings are set per entry, so entries in one list can carry different values
         * for them.
         */
        private String device_id;
        private String product_id;
        private String bluetooth_name;
        private String edition_name;
        private String project_name;

        public int getHeart_data() {
            return heart_data;
        }

        public void setHeart_data(int heart_data) {
            this.heart_data = heart_data;
        }

        public String getHeart_time() {
            return heart_time;
        }

        public void setHeart_time(String heart_time) {
            this.heart_time = heart_time;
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
