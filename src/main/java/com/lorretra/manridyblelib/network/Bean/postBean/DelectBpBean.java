/*
 * Request object bound to bp_delect by its constructor; the caller sets userId and times before it
 * is sent.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET bp/delect: removes the user's blood-pressure row at times (epoch ms).
 */
public class DelectBpBean extends Bean {
    private String userId;
    /**
     * Holds a single time as a string, not a range, so one call names one row.
     */
    private String times;

    public DelectBpBean() {
        super(PathsEnum.bp_delect);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
