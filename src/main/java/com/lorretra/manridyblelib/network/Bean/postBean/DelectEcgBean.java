package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET ecg/delect: removes the user's ECG records from startTime to endTime.
 */
public class DelectEcgBean extends Bean {
    private String userId;
    private String startTime;
    private String endTime;

    public DelectEcgBean() {
        super(PathsEnum.ecg_delect);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
