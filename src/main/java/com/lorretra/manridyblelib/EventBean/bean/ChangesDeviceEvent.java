/*
 * Carries one Bluetooth device's base record together with its status in a single event object,
 * filled either through the two-argument constructor or through the setters.
 */
package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.EventBean.EventBean;

/**
 * A device and its state; EventTool.post sends a copy with cloned base and status.
 */
public class ChangesDeviceEvent extends EventBean {
    private BleBase bleBase;
    private BleStatus bleStatus;

    /**
     * Leaves both fields null, so readers of getBleBase and getBleStatus must handle null until
     * the setters are called.
     */
    public ChangesDeviceEvent() {
    }

    /**
     * Stores the two references exactly as passed, so changes made to those objects later are
     * visible through this event.
     */
    public ChangesDeviceEvent(BleBase bleBase, BleStatus bleStatus) {
        this.bleBase = bleBase;
        this.bleStatus = bleStatus;
    }

    public BleBase getBleBase() {
        return bleBase;
    }

    public void setBleBase(BleBase bleBase) {
        this.bleBase = bleBase;
    }

    public BleStatus getBleStatus() {
        return bleStatus;
    }

    public void setBleStatus(BleStatus bleStatus) {
        this.bleStatus = bleStatus;
    }
}
