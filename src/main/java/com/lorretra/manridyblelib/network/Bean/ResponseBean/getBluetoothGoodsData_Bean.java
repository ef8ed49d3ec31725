/*
 * Holds a list of entries that pair a firmware id and device name with a download address and
 * edition text. Every accessor is plain except the address getter, which adds a scheme prefix on
 * read.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class getBluetoothGoodsData_Bean extends DATABean{
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so each Data instance needs an enclosing
     * getBluetoothGoodsData_Bean.
     */
    public class Data{
        private String firmware_id;
        private String bluetooth_name;
        private String downLoadUrl;
        private String edition_name;
        private String edition_desc;

        public String getFirmware_id() {
            return firmware_id;
        }

        public void setFirmware_id(String firmware_id) {
            this.firmware_id = firmware_id;
        }

        public String getBluetooth_name() {
            return bluetooth_name;
        }

        public void setBluetooth_name(String bluetooth_name) {
            this.bluetooth_name = bluetooth_name;
        }

        public String getDownLoadUrl() {
            return "http://"+downLoadUrl;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getEdition_name() {
            return edition_name;
        }

        public void setEdition_name(String edition_name) {
            this.edition_name = edition_name;
        }

        public String getEdition_desc() {
            return edition_desc;
        }

        public void setEdition_desc(String edition_desc) {
            this.edition_desc = edition_desc;
        }
    }
}
