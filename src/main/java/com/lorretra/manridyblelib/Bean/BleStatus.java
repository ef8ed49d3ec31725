/*
 * Tracks one device's live status: a connection and authentication state code, battery level and
 * state, on/off flags for the heart rate, blood oxygen, blood pressure and temperature
 * measurements, a sync flag and count, and the latest model object for each measurement.
 * isAuthenticated groups several state codes into one yes/no answer. clone is shallow, so a copy
 * shares the four model objects with the original.
 */
package com.lorretra.manridyblelib.Bean;

import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;

public class BleStatus implements Cloneable {
    /**
     * These are plain int codes, not ordered steps: negative values are unbound, disconnected or
     * failed authentication, while state_binding is 7, above the sync state. Callers should
     * compare codes by value rather than by range.
     */
    public static final int state_Unbind = -2; //!< 未绑定
    public static final int state_disconnect = -1; //!< 表示未连接
    public static final int state_connecting = 0; //!< 表示正在连接设备
    public static final int state_connected = 1; //!< 表示设备已连接
    public static final int state_ServicesDiscovered = 2; //!< 表示发现服务中
    public static final int state_authenticated = 3; //!< 已认证
    public static final int state_authenticated_fail = -3; //!< 认证失败
    public static final int state_DataUp = 4; //!< 认证通过传输数据驱动
    public static final int state_DataBLE = 5; //!< 已认证蓝牙数据传输完成
    public static final int state_Sync = 6; //!< 同步中
    public static final int state_binding = 7; //!< 正在绑定设备


    /**
     * A new instance starts as unbound and keeps reporting that until setState is called.
     */
    private int state = state_Unbind;
    private int battery = 0; // 电量
    private int batteryState = 0; //电池状态
    private boolean isHR = false; //心率
    private boolean isBO = false; //血氧
    private boolean isBP = false; //血压
    private boolean isTemp = false; //体温
    private boolean isSync = false; //同步
    /**
     * This count is stored separately from the isSync flag, and nothing in this class keeps the
     * two consistent.
     */
    private int syncNum = 0; //同步
    /**
     * These model references are copied as-is by clone, so a change made through either copy is
     * seen by both.
     */
    private HeartModel heart;
    private BoModel boModel;
    private BpModel bpModel;
    private TempModel tempModel;

    @Override
    public BleStatus clone() {
        BleStatus o = null;
        try {
            // Object.clone copies the primitives by value but the four model fields only by
            // reference.
            o = (BleStatus) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
        }
        return o;
    }

    /**
     * 蓝牙已认证
     */
    public boolean isAuthenticated() {
        // Returns true for codes 2 through 6 only. For example, after setState(state_connected) it
        // returns false, and after setState(state_ServicesDiscovered) it returns true. Connecting
        // (0), binding (7) and every negative code, including failed authentication, return false.
        return getState() == state_ServicesDiscovered||getState() == state_authenticated
                ||getState() == state_DataUp
                ||getState() == state_DataBLE
                ||getState() == state_Sync;
    }
    public boolean isTemp() {
        return isTemp;
    }

    public void setTemp(boolean temp) {
        isTemp = temp;
    }

    public TempModel getTempModel() {
        return tempModel;
    }

    public void setTempModel(TempModel tempModel) {
        this.tempModel = tempModel;
    }

    public boolean isBP() {
        return isBP;
    }

    public void setBP(boolean BP) {
        isBP = BP;
    }

    public BoModel getBoModel() {
        return boModel;
    }

    public void setBoModel(BoModel boModel) {
        this.boModel = boModel;
    }

    public BpModel getBpModel() {
        return bpModel;
    }

    public void setBpModel(BpModel bpModel) {
        this.bpModel = bpModel;
    }

    public boolean isBO() {
        return isBO;
    }

    public void setBO(boolean BO) {
        isBO = BO;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public int getSyncNum() {
        return syncNum;
    }

    public void setSyncNum(int syncNum) {
        this.syncNum = syncNum;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted without checking, so an unknown code makes isAuthenticated return false.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public boolean isHR() {
        return isHR;
    }

    public void setHR(boolean HR) {
        isHR = HR;
    }

    public HeartModel getHeart() {
        return heart;
    }

    public void setHeart(HeartModel heart) {
        this.heart = heart;
    }
}
