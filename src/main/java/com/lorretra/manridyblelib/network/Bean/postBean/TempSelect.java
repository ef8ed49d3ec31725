/*
 * Reuses ChSelectBean unchanged except for passing the PathsEnum.TempSelect path constant.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class TempSelect extends ChSelectBean {
    public TempSelect() {
        super(PathsEnum.TempSelect);
    }
}
