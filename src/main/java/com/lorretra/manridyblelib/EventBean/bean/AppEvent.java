package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.EventBean.EventBean;

/**
 * An app notification for the device: without context it is the name packet, with context one
 * chunk of the text.
 */
public class AppEvent extends EventBean {
    private int id;
    private int ty;
    /**
     * Null means this is the name packet. A non-null chunk is sent as given, so keep it to 12
     * bytes.
     */
    private byte[] context;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public byte[] getContext() {
        return context;
    }

    public void setContext(byte[] context) {
        this.context = context;
    }
}
