/*
 * Carries an action code, a result string and related device data. BleSendImage fills these with
 * ACTION_SendWatchPhoto, a JSON progress bean and the device's changesData.
 */
package com.lorretra.manridyblelib.EventBean.bean;

import com.lorretra.manridyblelib.EventBean.EventBean;

public class DeviceActionEvent  extends EventBean {

    public int state;//device状态值
    public ChangesDeviceEvent changesData;
    public String result;//操作结果

    /**
     * Values are stored as given, without copying or null checks.
     */
    public DeviceActionEvent(int state, String result,ChangesDeviceEvent changesData) {
        setState(state);
        this.result = result;
        setChangesData(changesData);
    }


    ///////////////////////////////setter/getter///////////////////////////////////////////////////



    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ChangesDeviceEvent getChangesData() {
        return changesData;
    }

    public void setChangesData(ChangesDeviceEvent changesData) {
        this.changesData = changesData;
    }
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
