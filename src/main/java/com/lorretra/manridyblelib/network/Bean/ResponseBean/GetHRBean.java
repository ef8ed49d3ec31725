/*
 * Holds a count, a status, a message, an ok flag and a list of HeartData samples. It does not
 * extend DATABean, so it carries only the fields declared here.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class GetHRBean {

    /**
     * count, status, msg and ok are public and also have accessors, so code may write them
     * directly or through a setter; both reach the same field.
     */
    public int count;
    public int status;
    public String msg;
    /**
     * ok and status are set independently; nothing here derives one from the other.
     */
    public boolean ok;
    private ArrayList<HeartData> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    /**
     * Returns null until setData is called, so check before iterating.
     */
    public ArrayList<HeartData> getData() {
        return data;
    }

    public void setData(ArrayList<HeartData> data) {
        this.data = data;
    }

    /**
     * A static nested class, so samples can be built without a GetHRBean instance.
     */
    public static class HeartData {
        private String device_id;
        private String user_id;
        /**
         * times is a long while every heart-rate value is a String. The max, min and avg values
         * are stored as given and are never worked out from heartrate.
         */
        private long times;
        private String heartrate;
        private String users;
        private String max_heartrate;
        private String min_heartrate;
        private String avg_heartrate;

        public String getMax_heartrate() {
            return max_heartrate;
        }

        public void setMax_heartrate(String max_heartrate) {
            this.max_heartrate = max_heartrate;
        }

        public String getMin_heartrate() {
            return min_heartrate;
        }

        public void setMin_heartrate(String min_heartrate) {
            this.min_heartrate = min_heartrate;
        }

        public String getAvg_heartrate() {
            return avg_heartrate;
        }

        public void setAvg_heartrate(String avg_heartrate) {
            this.avg_heartrate = avg_heartrate;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public long getTimes() {
            return times;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(String heartrate) {
            this.heartrate = heartrate;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }
    }
}
