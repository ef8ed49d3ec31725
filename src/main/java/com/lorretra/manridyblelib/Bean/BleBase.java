/*
 * Holds one Bluetooth device's name, address, signal strength, a checked-device flag and two
 * firmware strings. It can be copied with clone or sent through an Android Parcel and rebuilt by
 * CREATOR. The Parcel constructor and writeToParcel must list the fields in the same order, so the
 * two have to change together.
 */
package com.lorretra.manridyblelib.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BleBase implements Cloneable, Parcelable {

    private String Name; // 蓝牙设备名
    private String Address; // 蓝牙设备地址
    private int rssi = 0; // 信号强弱
    private boolean ManDevice = false; // 是否为已查验的设备
    private String edition_name = ""; // 固件版本
    private String firmware_id = ""; // 固件识别码

    public BleBase() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: name, address, rssi, flag
     * byte, edition, firmware id. Reordering or adding a field on only one side shifts every later
     * read and corrupts the rebuilt object.
     */
    protected BleBase(Parcel in) {
        Name = in.readString();
        Address = in.readString();
        rssi = in.readInt();
        // The flag travels as a single byte, and any nonzero value counts as true, which matches
        // the 1/0 written in writeToParcel.
        ManDevice = in.readByte() != 0;
        edition_name = in.readString();
        firmware_id = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, and createFromParcel delegates to the
     * Parcel constructor above; newArray only allocates an array of null slots.
     */
    public static final Creator<BleBase> CREATOR = new Creator<BleBase>() {
        @Override
        public BleBase createFromParcel(Parcel in) {
            return new BleBase(in);
        }

        @Override
        public BleBase[] newArray(int size) {
            return new BleBase[size];
        }
    };

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public boolean isManDevice() {
        return ManDevice;
    }

    public void setManDevice(boolean manDevice) {
        ManDevice = manDevice;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    @Override
    public BleBase clone() {
        BleBase o = null;
        try {
            // Object.clone copies each field. Since every field is a String, int or boolean, the
            // copy shares no mutable state with the original.
            o = (BleBase) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeInt(rssi);
        dest.writeByte((byte) (ManDevice ? 1 : 0));
        dest.writeString(edition_name);
        dest.writeString(firmware_id);
    }
}
