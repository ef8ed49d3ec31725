/*
 * Holds a list of OxgenData records, each with ids, a text value, two int counts, two long times
 * and several name fields. It does not extend DATABean.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class PullBo_Bean {

    /**
     * Null until setIband_oxgenData is called. The getter returns the field as is, so callers
     * check for null.
     */
    private ArrayList<OxgenData> iband_oxgenData;

    public ArrayList<OxgenData> getIband_oxgenData() {
        return iband_oxgenData;
    }

    public void setIband_oxgenData(ArrayList<OxgenData> iband_oxgenData) {
        this.iband_oxgenData = iband_oxgenData;
    }

    /**
     * A static nested class, so records can be made without a PullBo_Bean instance.
     */
    public static class OxgenData {
        private String device_id;
        /**
         * The value is text, so numeric use needs parsing: Integer.parseInt("12") gives 12, while
         * null throws NumberFormatException.
         */
        private String oxgenvalue;
        private String user_id;
        private String id;
        /**
         * currentcount and sumcount are ints defaulting to 0, so an unset count cannot be told
         * apart from a real 0. No relation between the two is enforced here.
         */
        private int currentcount;
        private int sumcount;
        /**
         * Both times are longs defaulting to 0. time_string is also a long, so getTime_string
         * returns a number, not text.
         */
        private long oxgen_time;
        private long time_string;
        /**
         * These name and id fields are independent text values, and no link between them is
         * checked.
         */
        private String edition_name;
        private String product_id;
        private String project_name;
        private String bluetooth_name;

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

        public long getOxgen_time() {
            return oxgen_time;
        }

        public void setOxgen_time(long oxgen_time) {
            this.oxgen_time = oxgen_time;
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

        public String getOxgenvalue() {
            return oxgenvalue;
        }

        public void setOxgenvalue(String oxgenvalue) {
            this.oxgenvalue = oxgenvalue;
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
