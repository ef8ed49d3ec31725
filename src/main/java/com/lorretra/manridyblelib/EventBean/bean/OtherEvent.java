package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.EventBean.EventBean;

/**
 * App-wide state codes: -999/999 Bluetooth off/on, 1001 language changed, 1002 alerts switched
 * on, 1003/1004 server pull done/failed, 998/-998 screen on/off, 997 unlocked, -1 service gone,
 * 1 a connect for an untracked device (data = its address).
 */
public class OtherEvent extends EventBean {
    private int state;
    private String data;

    public OtherEvent(int state) {
        this.state = state;
    }

    /**
     * data is only filled through this constructor. getData returns null for events built with the
     * state alone.
     */
    public OtherEvent(int state, String data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public String getData() {
        return data;
    }
}
