/*
 * Holds OxgenData records under the PathsEnum.save_oxgen tag, with one user_id for the batch and a
 * List of entries. Each entry stores oxgenValue as a String, so readings are passed in already
 * formatted, next to int currentcount and sumcount and string time and device descriptors.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

public class SaveOxgenBean extends Bean {

    private String user_id;
    /**
     * Typed as List, so setList accepts any implementation and keeps it by reference without
     * copying.
     */
    private List<OxgenData> list;
    public SaveOxgenBean() {
        super(PathsEnum.save_oxgen);
    }
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<OxgenData> getList() {
        return list;
    }

    public void setList(List<OxgenData> list) {
        this.list = list;
    }

    /**
     * Static nested, so each entry is built alone and then added to list.
     */
    public static class OxgenData {
        /**
         * oxgen_time and time_string are both unchecked strings, null until set.
         */
        private String oxgen_time;
        /**
         * Unlike the int readings in sibling beans, this value is a String, so e.g. "98" must be
         * set as text; unset, it reads null rather than 0.
         */
        private String oxgenValue;
        /**
         * currentcount and sumcount default to 0 and are set independently; nothing keeps
         * currentcount within sumcount.
         */
        private int currentcount;
        private int sumcount;
        private String time_string;
        private String device_id;
        private String product_id;
        private String bluetooth_name;
        private String edition_name;
        private String project_name;


        public String getOxgen_time() {
            return oxgen_time;
        }

        public void setOxgen_time(String oxgen_time) {
            this.oxgen_time = oxgen_time;
        }

        public String getOxgenValue() {
            return oxgenValue;
        }

        public void setOxgenValue(String oxgenValue) {
            this.oxgenValue = oxgenValue;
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
