/*
 * Pairs a target device with the alarms to write to it; both fields are set only in the
 * constructor and have no setters.
 */
package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.Clock;
import com.lorretra.manridyblelib.EventBean.EventBean;

import java.util.List;

/**
 * Alarms to write to one device.
 */
public class setClockEvent extends EventBean {
    private BleBase bleBase;
    private List<Clock> clocks;

    /**
     * Keeps the caller's list itself, so later edits to that list show up in the event.
     */
    public setClockEvent(BleBase bleBase, List<Clock> clocks) {
        this.bleBase = bleBase;
        this.clocks = clocks;
    }

    public BleBase getBleBase() {
        return bleBase;
    }

    public List<Clock> getClocks() {
        return clocks;
    }
}
