/*
 * Shared query for time-range requests: the endpoint is passed to the constructor, and userId,
 * startTime and endTime are set afterwards as strings.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Query of the history pulls: the user's rows from startTime to endTime (epoch ms).
 */
public class ChSelectBean extends Bean {
    private String userId;
    private String startTime;
    private String endTime;

    /**
     * Taking the endpoint here lets DelectEcgBean and PullEcgDataBean reuse the same three fields
     * for different paths.
     */
    public ChSelectBean(PathsEnum pathsEnum) {
        super(pathsEnum);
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
