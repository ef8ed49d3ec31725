/*
 * Request bean for the getEditionData path, carrying goods firmware id, edition name and Bluetooth
 * name as strings. It matches getBluetoothGoodsDataBean except that edition_name takes the place
 * of release_version_mode. Every field starts null and its setter stores the value unchanged.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class getEditionDataBean extends Bean {
    public getEditionDataBean() {
        super(PathsEnum.getEditionData);
    }

    private String goods_firmware_id;
    private String edition_name;
    private String bluetooth_name;

    public String getGoods_firmware_id() {
        return goods_firmware_id;
    }

    public void setGoods_firmware_id(String goods_firmware_id) {
        this.goods_firmware_id = goods_firmware_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }
}
