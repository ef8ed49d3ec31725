package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 带更新时间的数据库表基类
 * updateDate is the time the row was stored (or, for rows pulled from the server, the server's
 * time_string); queries order and look rows up by it.
 */
public class BaseDataSupport extends DataSupport {
    private long updateDate;

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Stamps updateDate with the current time when it is still 0, then saves, so a row keeps its
     * first stamp when it is saved again.
     */
    public boolean saveToDate() {
        // A value of 0 means "not stamped". A row whose server time is 0 gets the local time
        // instead.
        if (updateDate == 0) {
            updateDate = System.currentTimeMillis();
        }
        // The result of the LitePal save, false when the row was not stored.
        return save();
    }
}
