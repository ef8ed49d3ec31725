package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET ecg/select: the ECG waveform segments of the user from startTime to endTime.
 */
public class PullEcgDataBean extends Bean {
    private String userId;
    private String startTime;
    private String endTime;

    public PullEcgDataBean() {
        super(PathsEnum.pull_ecg_data);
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
