package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * GET ecg/delect: removes the user's ECG records from startTime to endTime.
 */
public class DelectEcgBean extends ChSelectBean {

    /**
     * Reuses the select query, so this delete takes a range.
     */
    public DelectEcgBean() {
        super(PathsEnum.ecg_delect);
    }
}
