/*
 * Holds a count and a list of EcgTimeData records on top of DATABean's fields. Each record has int
 * ids, start and end times as longs, and several text fields, all passed through unchanged by
 * accessors.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.List;

public class PullEcgTime_Bean extends DATABean {

    /**
     * count is set on its own and is never compared with the size of data, so the two can differ.
     * It defaults to 0.
     */
    private int count;
    /**
     * Declared as List rather than ArrayList, unlike the other list beans here, so getData callers
     * can rely only on the List interface. It is null until set.
     */
    private List<EcgTimeData> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EcgTimeData> getData() {
        return data;
    }

    public void setData(List<EcgTimeData> data) {
        this.data = data;
    }

    /**
     * A static nested class, so records can be built without an outer instance.
     */
    public static class EcgTimeData {

        private int id;
        private String device_id;
        private String speed;
        private String nmt;
        /**
         * Both times are longs defaulting to 0, and nothing checks that end_time is not before
         * start_time. A duration computed as end_time - start_time can therefore be negative:
         * start 500 and end 200 give -300.
         */
        private long start_time;
        private long end_time;
        private String blf;
        private String lpf;
        private String bl;
        private String signals;
        private String signs;
        private String users;
        /**
         * user_id here is an int, while HeartData and OxgenData hold user_id as a String, so
         * matching across them needs a conversion such as String.valueOf.
         */
        private int user_id;

        public String getLpf() {
            return lpf;
        }

        public void setLpf(String lpf) {
            this.lpf = lpf;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getBl() {
            return bl;
        }

        public void setBl(String bl) {
            this.bl = bl;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public String getSignals() {
            return signals;
        }

        public void setSignals(String signals) {
            this.signals = signals;
        }

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }

        public String getNmt() {
            return nmt;
        }

        public void setNmt(String nmt) {
            this.nmt = nmt;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBlf() {
            return blf;
        }

        public void setBlf(String blf) {
            this.blf = blf;
        }
    }
}
