/*
 * LitePal row that records a view id with its selected and enabled flags, plus a
 * ChangesDeviceEvent reference.
 */
package com.lorretra.manridyblelib.msql.DataBean;

import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;

import org.litepal.crud.DataSupport;

public class ViewModel extends DataSupport {
    /**
     * Read only by toString; nothing in this class assigns it.
     */
    private int id;
    private int viewId;
    private boolean isSelect;
    /**
     * Defaults to true, so the no-argument and two-argument constructors create enabled entries;
     * only the three-argument constructor or setEnable can turn it off.
     */
    private boolean isEnable =true;
    private ChangesDeviceEvent deviceEvent;

    public ViewModel(){}

    public ViewModel(int viewId, boolean isSelect) {
        this.viewId = viewId;
        this.isSelect = isSelect;
    }

    public ViewModel(int viewId, boolean isSelect, boolean isEnable) {
        this.viewId = viewId;
        this.isSelect = isSelect;
        this.isEnable = isEnable;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * Prints id, viewId and both flags; deviceEvent is not included.
     */
    @Override
    public String toString() {
        return "ViewModel{" +
                "id=" + id +
                ", viewId=" + viewId +
                ", isSelect=" + isSelect +
                ", isEnable=" + isEnable +
                '}';
    }
}
