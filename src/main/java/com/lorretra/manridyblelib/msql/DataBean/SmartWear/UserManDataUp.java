package com.lorretra.manridyblelib.msql.DataBean.SmartWear;

import org.litepal.crud.DataSupport;

/**
 * 用户数据拉取记录表: the time of the last pull from the server, per user (GetDataThread pulls
 * again 30 minutes after it). SmartWearDB deletes rows by userid and device_id.
 */

public class UserManDataUp extends DataSupport {
    /**
     * The column is spelled userid here, not user_id as in the health tables. Queries on this
     * table must use that name.
     */
    private String userid;
    private String device_id;
    private long time;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
