/*
 * Wraps a list of app entries. Each entry has an int id, three text fields and an int device id,
 * and the outer object does nothing but hold that list.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class ApptsData {

    private ArrayList<AppData> data;

    /**
     * Creates an empty list when none is set and stores it, so callers never get null and later
     * calls return the same instance. Even after setData(null), the next call hands back a fresh
     * empty list.
     */
    public ArrayList<AppData> getData() {
        if(data==null){
            data=new ArrayList<>();
        }
        return data;
    }

    public void setData(ArrayList<AppData> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so building one with new needs an enclosing ApptsData instance,
     * written as outer.new AppData().
     */
    public class AppData {

        private int id;
        private String appts_name;
        private String appts_bm;
        private String appts_pic;
        private int appts_device_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAppts_name() {
            return appts_name;
        }

        public void setAppts_name(String appts_name) {
            this.appts_name = appts_name;
        }

        public String getAppts_bm() {
            return appts_bm;
        }

        public void setAppts_bm(String appts_bm) {
            this.appts_bm = appts_bm;
        }

        public String getAppts_pic() {
            return appts_pic;
        }

        public void setAppts_pic(String appts_pic) {
            this.appts_pic = appts_pic;
        }

        public int getAppts_device_id() {
            return appts_device_id;
        }

        public void setAppts_device_id(int appts_device_id) {
            this.appts_device_id = appts_device_id;
        }
    }
}
