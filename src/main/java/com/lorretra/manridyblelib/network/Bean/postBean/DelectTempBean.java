/*
 * Request object bound to temp_delect by its constructor; the caller sets userId and times before
 * it is sent.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET temp/delect: removes the user's temperature row at times (epoch ms).
 */
public class DelectTempBean extends Bean {
    private String userId;
    /**
     * Holds a single time as a string, not a range, so one call names one row.
     */
    private String times;

    public DelectTempBean() {
        super(PathsEnum.temp_delect);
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
