/*
 * Request bean for the getBluetoothGoodsData path, carrying three string fields: goods firmware
 * id, release version mode and Bluetooth name. All three start null and are stored exactly as set,
 * with no trimming or checks.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class getBluetoothGoodsDataBean extends Bean {
    public getBluetoothGoodsDataBean() {
        super(PathsEnum.getBluetoothGoodsData);
    }

    private String goods_firmware_id;
    /**
     * Kept as a String; no set of allowed modes is enforced here.
     */
    private String release_version_mode;
    private String bluetooth_name;

    public String getGoods_firmware_id() {
        return goods_firmware_id;
    }

    public void setGoods_firmware_id(String goods_firmware_id) {
        this.goods_firmware_id = goods_firmware_id;
    }

    public String getRelease_version_mode() {
        return release_version_mode;
    }

    public void setRelease_version_mode(String release_version_mode) {
        this.release_version_mode = release_version_mode;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }
}
