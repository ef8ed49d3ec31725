/*
 * Parses a temperature pull: the DATABean status header plus a list of TempData rows, one per
 * stored reading.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.List;

/**
 * Temperature rows of temp/select/months.
 */
public class PullTemp_Bean extends DATABean {
    private List<TempData> data;

    public List<TempData> getData() {
        return data;
    }

    public static class TempData {
        private String user_id;
        private String device_id;
        /**
         * This is the only numeric field; temp stays a string, so any arithmetic needs parsing by
         * the caller.
         */
        private long times;
        private String temp;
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

        public String getTemp() {
            return temp;
        }

        public String getUsers() {
            return users;
        }
    }
}
