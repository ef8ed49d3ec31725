package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Request for the PathsEnum.HeartrateSelect endpoint; its fields come from ChSelectBean.
 */
public class HeartrateSelect extends ChSelectBean {
    public HeartrateSelect() {
        super(PathsEnum.HeartrateSelect);
    }
}
