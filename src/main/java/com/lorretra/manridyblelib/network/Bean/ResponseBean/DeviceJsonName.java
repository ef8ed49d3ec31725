/*
 * Wraps a list of Device entries, each pairing a Bluetooth name with a firmware id, alongside the
 * fields inherited from DATABean.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.ArrayList;

public class DeviceJsonName extends DATABean {

    private ArrayList<Device> data;

    /**
     * Unlike ApptsData.getData, this returns null until setData is called, so callers must check
     * before iterating.
     */
    public ArrayList<Device> getData() {
        return data;
    }

    public void setData(ArrayList<Device> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing DeviceJsonName.
     */
    public class Device {

        private String bluetooth_name;
        private String firmware_id;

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
    }
}
