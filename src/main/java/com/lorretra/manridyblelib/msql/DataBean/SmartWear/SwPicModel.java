/*
 * Keeps the picture package text and picture count for one device firmware edition as a LitePal
 * row, tagged with Bluetooth name, project, firmware id and edition name. Both setSwDevice
 * overloads copy the tags from their arguments and the two picture values from a pic-data bean's
 * getters, without any checks.
 */
package com.lorretra.manridyblelib.msql.DataBean.SmartWear;

import com.lorretra.manridyblelib.Bean.bean.smartwear.SwDevice;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getEditionData_Bean;

import org.litepal.crud.DataSupport;

public class SwPicModel extends DataSupport {
    /*蓝牙设备名*/
    private String bluetooth_name;
    /*项目名称*/
    private String project_name;
    /*固件Id*/
    private String firmware_id;
    /*固件版本号*/
    private String edition_name;
    /*图片包*/
    private String smart_pic;
    /*图片数量*/
    private String pic_num;

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public String getSmart_pic() {
        return smart_pic;
    }

    public void setSmart_pic(String smart_pic) {
        this.smart_pic = smart_pic;
    }

    public String getPic_num() {
        return pic_num;
    }

    public void setPic_num(String pic_num) {
        this.pic_num = pic_num;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    /**
     * A null data throws only after the four tag fields are already assigned, leaving the object
     * partly updated.
     */
    public void setSwDevice(String bluetooth_name, String project_name, String firmware_id,String edition_name, SwDevice.PicData data) {
        this.bluetooth_name = bluetooth_name;
        this.project_name = project_name;
        this.firmware_id = firmware_id;
        this.edition_name = edition_name;
        this.smart_pic = data.getSmart_pic();
        this.pic_num = data.getPic_num();
    }

    /**
     * Unlike the overload above, project_name is not set here. It keeps any earlier value, or null
     * on a new instance since the field has no initializer.
     */
    public void setSwDevice(String bluetooth_name, String firmware_id,String edition_name, getEditionData_Bean.PicData data) {
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.edition_name = edition_name;
        this.smart_pic = data.getSmart_pic();
        this.pic_num = data.getPic_num();
    }

}
