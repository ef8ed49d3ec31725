/*
 * Adds nothing to ChSelectBean beyond passing it PathsEnum.EcgSelect.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class EcgSelect extends ChSelectBean {
    public EcgSelect() {
        super(PathsEnum.EcgSelect);
    }
}
