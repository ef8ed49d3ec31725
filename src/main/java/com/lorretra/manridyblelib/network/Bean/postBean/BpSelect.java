/*
 * Adds nothing to ChSelectBean beyond passing it PathsEnum.BpSelect.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class BpSelect extends ChSelectBean {
    public BpSelect() {
        super(PathsEnum.BpSelect);
    }
}
