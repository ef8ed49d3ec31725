/*
 * Keeps one entry per device address. Each change replaces or adds an entry, or removes it on
 * unbind or disconnect, and then the whole list is posted.
 */
package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;

import java.util.ArrayList;

public class ChangesDeviceListEvent extends EventBean {

    public ArrayList<ChangesDeviceEvent> bleList = new ArrayList<>();

    /**
     * Matches the first entry with an equal address. A removal for an unknown address changes
     * nothing but is still posted. Subscribers receive a shallow copy, so they share the ArrayList
     * this object keeps changing.
     */
    public void Changes(ChangesDeviceEvent b) {
        int index = -1;
        //查找是否存在相同设备
        for (int i = 0; i < bleList.size(); i++) {
            if (b.getBleBase().getAddress().equals(bleList.get(i).getBleBase().getAddress())) {
                index = i;
                break;
            }
        }
        if (b.getBleStatus().getState() == BleStatus.state_Unbind
                || b.getBleStatus().getState() == BleStatus.state_disconnect) {
            remo(index);
        } else {
            set(b, index);
        }
        EventTool.post(this);
    }

    /**
     * 添加设备信息
     */
    private void set(ChangesDeviceEvent b,int index){
        // An index of -1 means no match was found, so the device is appended.
        if (index >=0 ) {
            bleList.set(index, b);
        } else {
            bleList.add(b);
        }
    }

    /**
     * 移除设备信息
     */
    private void remo(int index){
        if (index >= 0){
            bleList.remove(index);
        }
    }

    ///////////////////////////////setter/getter///////////////////////////////////////////////////
    public ArrayList<ChangesDeviceEvent> getBleList() {
        return bleList;
    }

    public void setBleList(ArrayList<ChangesDeviceEvent> bleList) {
        this.bleList = bleList;
    }
}
