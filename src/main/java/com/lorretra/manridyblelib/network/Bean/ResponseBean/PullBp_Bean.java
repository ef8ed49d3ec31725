/*
 * Parses a blood-pressure pull: the DATABean status header plus a list of rows, each holding one
 * reading's identifiers, time and values. data is null when the key is missing.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.List;

/**
 * Blood-pressure rows of bp/select/months.
 */
public class PullBp_Bean extends DATABean {
    private List<BloodpressData> data;

    public List<BloodpressData> getData() {
        return data;
    }

    public static class BloodpressData {
        private String user_id;
        private String device_id;
        /**
         * times is read as a long, unlike every other field, which stays a string.
         */
        private long times;
        private String sp;
        private String dp;
        private String pulse;
        private String users;

        public String getUser_id() {
            return user_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public long getTimes() {
            return times;
        }

        public String getSp() {
            return sp;
        }

        public String getDp() {
            return dp;
        }

        public String getPulse() {
            return pulse;
        }

        public String getUsers() {
            return users;
        }
    }
}
