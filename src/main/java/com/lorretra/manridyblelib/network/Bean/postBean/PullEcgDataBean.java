package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET ecg/select: the ECG waveform segments of the user from startTime to endTime.
 */
public class PullEcgDataBean extends ChSelectBean {

    /**
     * Same query fields as ecg/delect; only the path differs.
     */
    public PullEcgDataBean() {
        super(PathsEnum.pull_ecg_data);
    }
}
