/*
 * Field-less Bean whose only content is the PathsEnum.getApptsData tag.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class ApptsDataBean extends Bean {
    public ApptsDataBean() {
        super(PathsEnum.getApptsData);
    }
}
