package com.lorretra.manridyblelib.Bean.bean;

import java.util.ArrayList;

/**
 * Wraps an optional list of device name strings and never returns null from its getter.
 */
public class DeviceListName {
    private ArrayList<String> nameList;

    public ArrayList<String> getNameList() {
        // When no list has been set, this returns a new empty list on each call without storing
        // it, so items added to that returned list are lost.
        return nameList==null?new ArrayList<String>():nameList;
    }

    public void setNameList(ArrayList<String> nameList) {
        this.nameList = nameList;
    }
}
